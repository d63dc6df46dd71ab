/*
 * Loads the configured image, trying the disk cache first and downloading on a background thread
 * on a cache miss. Network results come back through NetworkImageListener, which posts them to a
 * handler bound to the main looper and saves them to disk.
 */
package com.zendarel.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;

public class ImageLoader2 {

	private final int loadMode = 1;

	// image cache configuration
	private ImageCacheConfig cacheConfig;
	Handler handler;
	ImageCallback callback;
	ImageDownloader2.DownloadListener2 listener;

	final DiskImageCache diskCache;

	public interface ImageCallback {
		public void onImageLoaded(Bitmap bitmap);
	}

	public ImageLoader2(Context context, ImageCacheConfig imageCacheConfig) {
		listener = new NetworkImageListener(this);
		handler = new ImageLoadHandler(this, Looper.getMainLooper());
		cacheConfig = imageCacheConfig;
		diskCache = new DiskImageCache(context, cacheConfig);
	}

	public String getCachePath(String url) {
		return diskCache.getFilePath(url);
	}

	/**
	 * Missing URL and cache hit call imageCallback right away on the calling thread; only a cache
	 * miss is asynchronous. The callback is kept on the instance, so each call replaces the one
	 * stored by the previous call.
	 */
	public void load(ImageCallback imageCallback) {
		callback = imageCallback;
		if (TextUtils.isEmpty(cacheConfig.getImageUrl())) {
			Logger2.error("Ad_Android_SDK", "invalid image url");
			imageCallback.onImageLoaded(null);
			return;
		}
		Bitmap bitmap = diskCache.loadBitmap(cacheConfig.getImageUrl());
		if (bitmap != null) {
			Logger2.info("Ad_Android_SDK",
					"get image from cache success!");
			imageCallback.onImageLoaded(bitmap);
		} else {
			// A new downloader thread is started for every cache miss, so repeated calls download
			// again.
			new ImageDownloader2(cacheConfig.getImageUrl(), listener)
			.startDownload();
		}
	}

}
