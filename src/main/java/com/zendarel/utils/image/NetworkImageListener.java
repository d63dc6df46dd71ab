package com.zendarel.utils.image;

import android.graphics.Bitmap;
import android.os.Message;

import com.zendarel.utils.Logger2;

/**
 * Forwards download results from the downloader thread to its ImageLoader2's handler as message
 * what=1, sending the bitmap, or null on failure.
 */
class NetworkImageListener implements ImageDownloader2.DownloadListener2 {

	final ImageLoader2 loader;

	NetworkImageListener(ImageLoader2 loader) {
		this.loader = loader;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Message msg = loader.handler.obtainMessage(1,
				bitmap);
		loader.handler.sendMessage(msg);
		// The message is sent before the disk write, which runs on the download thread; saveBitmap
		// ignores a null bitmap.
		loader.diskCache.saveBitmap(bitmap);
		Logger2.info("Ad_Android_SDK",
				"get image from network success!");
	}

	@Override
	public void onLoadFailed(Exception e) {
		loader.handler.sendMessage(loader.handler.obtainMessage(1,
				null));
		Logger2.info("Ad_Android_SDK",
				"get image from network failed!");
	}

}
