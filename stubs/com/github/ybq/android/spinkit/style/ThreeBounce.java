package com.github.ybq.android.spinkit.style;

/**
 * Stand-in for SpinKit's ThreeBounce (not served by the registries here): three dots.
 */
public class ThreeBounce extends Dots {

    public ThreeBounce() {
        super(3);
    }
}
