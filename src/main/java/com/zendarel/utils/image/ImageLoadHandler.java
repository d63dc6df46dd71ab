package com.zendarel.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a downloaded image (message 1, the bitmap or null) to the loader's callback on the
 * looper it is bound to.
 */
class ImageLoadHandler extends Handler {

	private final ImageLoader2 loader;

	ImageLoadHandler(ImageLoader2 loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && loader.callback != null) {
			loader.callback.onImageLoaded((Bitmap) msg.obj);
		}
	}
}
