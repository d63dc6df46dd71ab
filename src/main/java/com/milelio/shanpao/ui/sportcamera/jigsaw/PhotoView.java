package com.milelio.shanpao.ui.sportcamera.jigsaw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A photo cell of the jigsaw that the user can pinch to zoom and drag once enabled; the zooming
 * itself is the PhotoView library's.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomable(false);
    }

    /** Turns zoom and drag on. */
    public void enable() {
        setZoomable(true);
    }
}
