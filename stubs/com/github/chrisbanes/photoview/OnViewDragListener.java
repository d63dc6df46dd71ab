// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview): told of each drag step, in pixels.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
