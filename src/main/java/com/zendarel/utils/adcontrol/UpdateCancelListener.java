/*
 * Cancel button of the fallback download dialog: calls dialogCallback.onCancel once, then clears
 * it.
 */
package com.zendarel.utils.adcontrol;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AdDownloadManager.dialogCallback != null) {
			AdDownloadManager.dialogCallback.onCancel();
			AdDownloadManager.dialogCallback = null;
		}

	}
}
