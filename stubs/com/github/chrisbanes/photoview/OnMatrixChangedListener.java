// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): told when the displayed
// rectangle of the photo changes.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
