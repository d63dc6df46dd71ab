/*
 * Positive button of the fallback download dialog: runs the download callback first, then
 * dialogCallback.onConfirm once, and clears it. The button code is not checked.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadCallback2;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
	private final DownloadCallback2 callback;

	UpdateDownloadListener(DownloadCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onConfirm();
		if (AdDownloadManager.dialogCallback != null) {
			AdDownloadManager.dialogCallback.onConfirm();
			AdDownloadManager.dialogCallback = null;
		}

	}
}
