/*
 * Routes the custom download dialog's button press: positive runs the download callback and then
 * dialogCallback.onConfirm, negative runs dialogCallback.onCancel, and either clears
 * dialogCallback.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadCallback2;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final DownloadCallback2 callback;

	UpdateConfirmListener(DownloadCallback2 callback) {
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
		// Dismissal happens for every button code, including ones the switch ignores.
		dialog.dismiss();
	}

}
