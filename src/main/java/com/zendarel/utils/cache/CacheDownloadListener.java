/*
 * Receives one TempFileWriter's outcome and moves the shared CacheManager queue on. Success
 * advances to the next entry, failure retries or skips the entry, and cancel clears the
 * downloading flag.
 */
package com.zendarel.utils.cache;

import com.zendarel.utils.Logger2;

class CacheDownloadListener implements TempFileWriter.WriteCallback {
	final CacheManager manager;
	private final CacheEntry entry;
	CacheDownloadListener(CacheManager manager, CacheEntry entry) {
		this.manager = manager;
		this.entry = entry;
	}

	@Override
	public void onCancel() {
		manager.downloading = false;
	}

	@Override
	public void onError(Exception e, int errorCode) {
		Logger2.error("Ad_Android_SDK", errorCode + "  " + e.getMessage());
		manager.retryCount++;
		if (manager.cacheEntries.size() <= manager.currentIndex) {
			manager.downloading = false;
			return;
		}
		// An entry is skipped on its fourth consecutive failure. A retryCount of 1 to 3 restarts
		// the same entry, while 4 moves currentIndex on and resets the count.
		if (manager.retryCount > 3) {
			manager.currentIndex++;
			manager.retryCount = 0;
			if (manager.cacheEntries.size() <= manager.currentIndex) {
				manager.downloading = false;
				return;
			}
		}
		manager.startDownload(CacheManager.appContext, manager.cacheEntries.get(manager.currentIndex));
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess() {
		Logger2.log("Ad_Android_SDK", "文件缓存成功：" + entry.url);
		manager.advanceToNext(entry);
	}
}
