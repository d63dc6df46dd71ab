package com.zendarel.utils.adcontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the manager's "download" thread. Its only message is the timeout sent after the latest
 * finished download: when no install has been seen by then, the install receiver is removed.
 */
class DownloadHandler extends Handler {

	private final AdDownloadManager manager;

	DownloadHandler(AdDownloadManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		manager.unregisterInstallReceiver();
	}
}
