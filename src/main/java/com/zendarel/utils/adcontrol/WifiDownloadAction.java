/*
 * Wi-Fi confirm callback built per URL that calls downloadUrl with the stored activity, which
 * AdDownloadListener then attaches to the manager as its context.
 */
package com.zendarel.utils.adcontrol;

import android.app.Activity;

import com.zendarel.utils.adcontrol.AdDownloadManager.ConfirmCallback;

class WifiDownloadAction implements ConfirmCallback {
	final UrlWifiConfirmTask owner;
	private final Activity activity;
	private final String url;

	WifiDownloadAction(UrlWifiConfirmTask owner, Activity activity, String url) {
		this.owner = owner;
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onConfirm() {
		owner.manager.downloadUrl(activity, url);
	}
}
