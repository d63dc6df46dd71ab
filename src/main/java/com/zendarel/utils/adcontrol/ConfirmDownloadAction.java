/*
 * Download-dialog confirm callback: hands its stored string, which startDownloadFromJson parses as
 * ad JSON, to the owner's manager.
 */
package com.zendarel.utils.adcontrol;

import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadCallback2;

class ConfirmDownloadAction implements DownloadCallback2 {
	final JsonDownloadDialogTask owner;
	private final String url;

	ConfirmDownloadAction(JsonDownloadDialogTask owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onConfirm() {

		owner.manager.startDownloadFromJson(url);
	}

}
