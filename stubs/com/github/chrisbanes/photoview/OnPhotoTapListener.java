// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): told of a tap on the photo, at
// x and y as fractions (0..1) of the displayed image.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
