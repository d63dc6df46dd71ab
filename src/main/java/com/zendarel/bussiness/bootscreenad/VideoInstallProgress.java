package com.zendarel.bussiness.bootscreenad;

import com.zendarel.utils.adcontrol.AdClickListenerHolder;

/**
 * Passes the progress of the download started from a video boot-screen ad on to the item's event
 * listener.
 */
class VideoInstallProgress implements AdClickListenerHolder {

	private final BootScreenVideoData data;

	VideoInstallProgress(BootScreenVideoData data) {
		this.data = data;
	}

	@Override
	public void onProgress(int percent) {
		if (data.eventListener != null)
			data.eventListener.onAdDownloadPrecent(percent);
	}
}
