package com.zendarel.utils.adcontrol;

import android.app.Activity;

/**
 * Asks whether to download the ad's landing URL, then downloads it. Runs on the UI thread.
 */
class UrlDownloadDialogTask implements Runnable {

	final AdDownloadManager manager;
	private final Activity activity;
	private final String url;

	UrlDownloadDialogTask(AdDownloadManager manager, Activity activity, String url) {
		this.manager = manager;
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		AdDownloadManager.showDownloadDialog(activity, new UpdateDownloadAction(this, activity, url));
	}
}
