/*
 * Holds one frame bitmap and its delay, linkable to a following frame.
 */
package com.milelio.shanpao.ui.motion.indoorrun.gif;

import android.graphics.Bitmap;

public class GifFrame {
    public Bitmap image;
    public int delay;
    public GifFrame nextFrame = null;

    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
    }
}
