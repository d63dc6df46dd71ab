package com.zendarel.utils.adcontrol;

import android.app.Activity;

/**
 * Asks before downloading the ad's landing URL over mobile data, then downloads it. Runs on the UI thread.
 */
class UrlWifiConfirmTask implements Runnable {

	final AdDownloadManager manager;
	private final Activity activity;
	private final String url;

	UrlWifiConfirmTask(AdDownloadManager manager, Activity activity, String url) {
		this.manager = manager;
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		AdDownloadManager.showWifiConfirm(activity, new WifiDownloadAction(this, activity, url));
	}
}
