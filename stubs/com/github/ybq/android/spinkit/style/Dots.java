/*
 * Paints its dots once, as still circles in a row, where SpinKit's own styles animate them.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Part of the SpinKit stand-in (not served by the registries here): draws its dots in a row across
 * its bounds, still rather than bouncing.
 */
abstract class Dots extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int count;

    Dots(int count) {
        this.count = count;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float step = bounds.width() / (float) count;
        float radius = Math.min(step, bounds.height()) / 3;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(bounds.left + step * (i + 0.5f), bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
