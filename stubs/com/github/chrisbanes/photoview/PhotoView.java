package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (not served by the registries here): an ImageView that reports a tap on
 * its picture to an OnPhotoTapListener as fractions of the displayed picture's width and height,
 * and keeps a zoom matrix in its attacher.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher = new PhotoViewAttacher();
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public float getScale() {
        float[] values = new float[9];
        attacher.suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the picture is drawn, in view coordinates; null without a picture.
     */
    public RectF getDisplayRect() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = getDisplayRect();
        if (event.getAction() == MotionEvent.ACTION_UP && onPhotoTapListener != null
                && rect != null && rect.contains(event.getX(), event.getY())) {
            onPhotoTapListener.onPhotoTap(this, (event.getX() - rect.left) / rect.width(),
                    (event.getY() - rect.top) / rect.height());
        }
        return true;
    }
}
