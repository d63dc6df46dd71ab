/*
 * Holds one GIF frame: its bitmap, its delay, and a link to the next frame.
 */
package com.milelio.shanpao.ui.run.indoorrun.gif;

import android.graphics.Bitmap;

public class GifFrame {
	   public GifFrame(Bitmap im, int del) {
	    image = im;
	    delay = del;
	    nextFrame = null;
	   }

	   public Bitmap image;
	   public int delay;
	   public GifFrame nextFrame;
	}
