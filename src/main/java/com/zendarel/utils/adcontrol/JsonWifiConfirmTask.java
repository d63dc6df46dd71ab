package com.zendarel.utils.adcontrol;

/**
 * Asks before downloading over mobile data, then starts the download named by the ad JSON. Runs on the UI thread.
 */
class JsonWifiConfirmTask implements Runnable {

	final AdDownloadManager manager;
	private final String url;

	JsonWifiConfirmTask(AdDownloadManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void run() {
		AdDownloadManager.showWifiConfirm(manager.activity, new RetryDownloadAction(this, url));
	}
}
