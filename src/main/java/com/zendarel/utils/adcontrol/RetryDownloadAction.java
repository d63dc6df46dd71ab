/*
 * Wi-Fi confirm callback that hands its stored string, parsed there as ad JSON, to the owner's
 * startDownloadFromJson.
 */
package com.zendarel.utils.adcontrol;

import com.zendarel.utils.adcontrol.AdDownloadManager.ConfirmCallback;

class RetryDownloadAction implements ConfirmCallback {
	final JsonWifiConfirmTask owner;
	private final String url;

	RetryDownloadAction(JsonWifiConfirmTask owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onConfirm() {

		owner.manager.startDownloadFromJson(url);
	}
}
