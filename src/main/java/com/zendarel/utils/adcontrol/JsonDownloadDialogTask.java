package com.zendarel.utils.adcontrol;

/**
 * Asks whether to download the app named by the ad JSON, then starts it from the JSON. Runs on the UI thread.
 */
class JsonDownloadDialogTask implements Runnable {

	final AdDownloadManager manager;
	private final String url;

	JsonDownloadDialogTask(AdDownloadManager manager, String url) {
		this.manager = manager;
		this.url = url;
	}

	@Override
	public void run() {
		AdDownloadManager.showDownloadDialog(manager.activity, new ConfirmDownloadAction(this, url));
	}
}
