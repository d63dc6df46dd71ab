/*
 * Turns a successful URL request from AdDownloadManager.downloadUrl into a recorded DownloadTask
 * and a started download; failures are only logged.
 */
package com.zendarel.utils.adcontrol;

import android.content.Context;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadTask;
import com.zendarel.utils.download.core.manager.DownloadManager;
import com.zendarel.utils.request.UrlCallback;

class AdDownloadListener implements UrlCallback {
	final AdDownloadManager manager;
	private final Context context;

	AdDownloadListener(AdDownloadManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onFailure(String info) {
		Logger2.d("Ad_Android_SDK", info);
	}

	@Override
	public void onSuccess(String downloadUrl, String fileName) {
		DownloadTask task = manager.new DownloadTask();
		task.url = downloadUrl;
		task.title = fileName;
		task.status = "正在下载";
		AdDownloadManager.tasks.add(task);

		// Registers the manager as download listener so completion broadcasts reach
		// onStatusChanged; this task has no tracking arrays, so those reports just log.
		manager.attachContext(context);
		DownloadManager.getInstance(context).startDownload(
				"正在下载", task.url);
	}
}
