package com.github.chrisbanes.photoview;

import android.graphics.Matrix;

/**
 * Stand-in for PhotoView's attacher (not served by the registries here). It holds the view's zoom
 * matrix; this stand-in has no pinch zoom or pan, so only setDisplayMatrix changes it.
 */
public class PhotoViewAttacher {

    final Matrix suppMatrix = new Matrix();

    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    public void setDisplayMatrix(Matrix finalMatrix) {
        suppMatrix.set(finalMatrix);
    }
}
