/*
 * Keeps a singleton queue of CacheEntry items, loaded from CacheDatabase at creation and extended
 * by addUrl, and downloads them one at a time in list order. startDownload wires a TempFileWriter
 * to a CacheDownloadListener and hands it to an HttpRequestThread. The listener then calls
 * advanceToNext on success or startDownload again on failure. currentIndex, retryCount and
 * downloading are shared with that listener, and downloading keeps resumeDownloads from starting a
 * second chain.
 */
package com.zendarel.utils.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequestThread;
import com.zendarel.utils.http.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理文件的缓存，所有文件缓存需要在这里完成。 使用
 * CacheManager.getInstance(MainActivity.this).addUrl(ad.getImgUrl());
 * 直接将image的地址添加到CacheManager进行缓存即可。 缓存地址的获取使用
 * FileCacheUtil.getFilePath(MainActivity.this,ad.getImgUrl());
 * 如果返回是null 表示还没缓存或者缓存失败，此时需要直接从网络上请求
 * */
public class CacheManager {
	private CachePolicy cachePolicy = new CachePolicy();
	/**
	 * Static so that ResumeTask and CacheDownloadListener can reach the application context. It
	 * survives release, which lets ResumeTask rebuild the manager.
	 */
	public static Context appContext;
	private CacheDatabase database;
	private String cacheDirectory = null;
	private TempFileWriter fileWriter = null;
	private HttpRequestThread downloadTask = null;
	List<CacheEntry> cacheEntries = null;
	private static CacheManager instance = null;
	boolean downloading = false;
	NetworkReceiver2 networkReceiver = null;
	/**
	 * Index of the entry now being downloaded; entries before it are finished or skipped.
	 */
	int currentIndex = 0;
	int retryCount = 0;
	private static final int MIN_INTERNAL_SPACE_MB = 10;

	private static final int MIN_EXTERNAL_SPACE_MB = 10;
	private static final int BYTES_PER_MB = 1048576;
	private static final String LOG_TAG = "CacheManager:";
	// 文件缓存过期时间，默认一周
	private long EXPIRE_MS = 7 * 24 * 60 * 60 * 1000L;

	private CacheManager(Context context) {
		appContext = context.getApplicationContext();
		database = new CacheDatabase(appContext);
		cacheEntries = database.queryAll();
		removeExpiredEntries();
		unregisterNetworkReceiver(appContext);
		registerNetworkReceiver(appContext);
	}

	/**
	 * Returns null for a null context. Otherwise the first caller's application context fixes
	 * appContext and the database for the life of the instance.
	 */
	public static synchronized CacheManager getInstance(Context context) {
		if (context == null) {
			return null;
		}

		if (instance == null) {
			instance = new CacheManager(context);
		}

		return instance;
	}

	/**
	 * Must match FileCacheUtil's naming, because fileExists and getFilePath look up the finished
	 * file by the same name. An empty suffix throws.
	 */
	private String buildFileName(String url, String suffix) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
			throw new NullPointerException("url or fileSuffix is null");
		}
		return FileCacheUtil.getFilePrefixName(url) + "." + suffix;
	}

	void startDownload(Context context, CacheEntry cacheEntry) {
		if (this.cacheEntries == null) {
			downloading = false;
			return;
		}
		if (this.cacheEntries.size() <= currentIndex) {
			downloading = false;
			return;
		}

		downloading = true;
		// 如果文件已经存在，就开始下载下一个文件
		if (FileCacheUtil.fileExists(appContext, cacheEntry.url)) {
			advanceToNext(cacheEntry);
			Logger2.log("Ad_Android_SDK", LOG_TAG + "文件已存在");
			return;
		}

		// Kept so that release and the network receiver can cancel it. If the temp file cannot be
		// opened, TempFileWriter reports the error from its constructor and the retry or the next
		// entry has already started, so no request is made for this writer.
		int index = currentIndex;
		int retry = retryCount;
		TempFileWriter writer = new TempFileWriter(resolveCacheDir(context),
				buildFileName(cacheEntry.url, cacheEntry.fileSuffix),
				new CacheDownloadListener(this, cacheEntry));
		if (currentIndex != index || retryCount != retry) {
			return;
		}
		downloadTask = new HttpRequestThread();
		fileWriter = writer;
		downloadTask.setRequest(cacheEntry.url, null, null);
		downloadTask.setListener(writer);
	}

	/**
	 * retryCount is reset here and when an entry is skipped after its retries.
	 */
	void advanceToNext(CacheEntry entry) {
		retryCount = 0;
		currentIndex++;
		if (currentIndex >= cacheEntries.size()) {
			Logger2.log("Ad_Android_SDK", "文件缓存完成");
			downloading = false;
		} else {
			startDownload(appContext, cacheEntries.get(currentIndex));
		}
	}

	private String resolveCacheDir(Context context) {
		String dir = null;
		// External storage is used only when it yields a path. FileCacheUtil returns an empty
		// string when it is unmounted or has less than 10 MB free, and the internal cache is used
		// instead.
		if (cachePolicy.getLocation() == CachePolicy.CacheLocation.EXTERNAL_CACHE) {
			dir = FileCacheUtil.getExternalCache(context);
			if (TextUtils.isEmpty(dir)) {
				dir = FileCacheUtil.getInternalCache(context);
			}
		} else {
			dir = FileCacheUtil.getInternalCache(context);
		}
		return dir;
	}

	private boolean containsUrl(String url) {
		if (cacheEntries == null || cacheEntries.size() <= 0) {
			return false;
		}
		int size = cacheEntries.size();
		for (int i = 0; i < size; i++) {
			CacheEntry entry = cacheEntries.get(i);
			if (entry.url.equals(url)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除过期文件
	 */
	private void removeExpiredEntries() {
		if (cacheEntries == null || cacheEntries.size() <= 0) {
			return;
		}
		int size = cacheEntries.size();
		// Walks backwards so that remove(i) does not shift entries still to be visited. An entry
		// counts as expired when its saveTime is more than EXPIRE_MS old, for example eight days.
		for (int i = size - 1; i >= 0; i--) {
			CacheEntry entry = cacheEntries.get(i);
			if (System.currentTimeMillis() - EXPIRE_MS > entry.saveTime) {
				boolean isDelete = FileCacheUtil.deleteFile(appContext, entry.url);
				// The row and list item are dropped only if the file was actually deleted, so an
				// expired entry whose file never downloaded stays queued.
				if (isDelete) {
					database.deleteByUrl(entry.url);
					cacheEntries.remove(i);
				}
			}
		}
	}

	private void registerNetworkReceiver(Context context) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkReceiver2();
			context.registerReceiver(networkReceiver, intentFilter);
			Logger2.log("Ad_Android_SDK", getClass().getName() + "注册网络状态接收器");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterNetworkReceiver(Context context) {
		if (networkReceiver != null) {
			try {
				Logger2.log("Ad_Android_SDK", getClass().getName()
						+ "反注册网络状态接收器");
				context.unregisterReceiver(networkReceiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts a chain only when none is running and currentIndex still points into the list. Once
	 * the list is used up, it does nothing until addUrl appends more.
	 */
	public void resumeDownloads() {
		if (!downloading && cacheEntries != null && cacheEntries.size() > 0
				&& currentIndex < cacheEntries.size()) {
			startDownload(appContext, cacheEntries.get(currentIndex));
		}
	}

	/**
	 * Queues the url only if getSuffixe recognises an extension and the url is not already listed.
	 * The entry is saved with the current time, but no download starts here.
	 */
	public void addUrl(String url) {
		String suffix = FileCacheUtil.getSuffixe(url);
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(suffix)) {
			if (cacheEntries == null) {
				cacheEntries = new ArrayList<CacheEntry>();
			}

			if (!containsUrl(url)) {
				CacheEntry entry = new CacheEntry();
				entry.url = url;
				entry.fileSuffix = suffix;
				entry.saveTime = System.currentTimeMillis();
				cacheEntries.add(entry);
				database.insert(entry);
			}
		}
	}

	/**
	 * Clears the singleton so the next getInstance builds a fresh manager that re-reads the
	 * database.
	 */
	public void release() {
		unregisterNetworkReceiver(appContext.getApplicationContext());
		if (downloadTask != null) {
			downloadTask.cancel();
		}
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 网络切换到wifi时继续缓存，切换到其他网络时取消当前下载
	 */
	class NetworkReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Type 1 is logged as wifi and resumes the queue after ResumeTask's delay. Any
				// other type cancels the current request, leaving currentIndex on that entry so a
				// later resume retries it.
				if (NetworkUtil.getNetworkType(context) == 1) {
					Logger2.log("Ad_Android_SDK", getClass().getName() + " "
							+ "wifi状态");
					new Thread(new ResumeTask(this)).start();
				} else {
					Logger2.log("Ad_Android_SDK", getClass().getName() + " "
							+ "其他网络状态");
					if (downloadTask != null) {
						downloadTask.cancel();
					}
				}
			}
		}
	}
}
