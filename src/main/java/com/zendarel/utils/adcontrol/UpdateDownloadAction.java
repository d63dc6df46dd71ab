/*
 * Confirm callback of showDownloadDialog, built per URL, that starts downloadUrl with the stored
 * activity, which AdDownloadListener later attaches as the manager's context.
 */
package com.zendarel.utils.adcontrol;

import android.app.Activity;

import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadCallback2;

class UpdateDownloadAction implements DownloadCallback2 {
	final UrlDownloadDialogTask owner;
	private final Activity activity;
	private final String url;

	UpdateDownloadAction(UrlDownloadDialogTask owner, Activity activity, String url) {
		this.owner = owner;
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		owner.manager.downloadUrl(activity, url);
	}
}
