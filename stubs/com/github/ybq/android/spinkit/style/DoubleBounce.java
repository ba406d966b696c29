package com.github.ybq.android.spinkit.style;

/**
 * Stand-in for SpinKit's DoubleBounce (not served by the registries here): two dots.
 */
public class DoubleBounce extends Dots {

    public DoubleBounce() {
        super(2);
    }
}
