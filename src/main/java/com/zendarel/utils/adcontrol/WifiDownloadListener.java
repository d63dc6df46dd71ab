/*
 * Positive button of the fallback Wi-Fi dialog: the confirm callback runs before
 * dialogCallback.onConfirm, which is then cleared; the button code is not checked.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

import com.zendarel.utils.adcontrol.AdDownloadManager.ConfirmCallback;

class WifiDownloadListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	WifiDownloadListener(ConfirmCallback callback) {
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
