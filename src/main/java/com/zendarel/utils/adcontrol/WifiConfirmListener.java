/*
 * Button listener for the custom Wi-Fi dialog: positive runs the confirm callback then
 * dialogCallback.onConfirm, negative runs dialogCallback.onCancel, and each clears dialogCallback
 * afterwards.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

import com.zendarel.utils.adcontrol.AdDownloadManager.ConfirmCallback;

class WifiConfirmListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	WifiConfirmListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			callback.onConfirm();
			if (AdDownloadManager.dialogCallback != null) {
				AdDownloadManager.dialogCallback.onConfirm();
				AdDownloadManager.dialogCallback = null;
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (AdDownloadManager.dialogCallback != null) {
				AdDownloadManager.dialogCallback.onCancel();
				AdDownloadManager.dialogCallback = null;
			}
			break;
		default:
			break;
		}
		// Dismissal follows every button code, including ones the switch ignores.
		dialog.dismiss();
	}
}
