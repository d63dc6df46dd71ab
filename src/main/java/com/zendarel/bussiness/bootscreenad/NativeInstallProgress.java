package com.zendarel.bussiness.bootscreenad;

import com.zendarel.utils.adcontrol.AdClickListenerHolder;

/**
 * Passes the progress of the download started from an image boot-screen ad on to the item's
 * event listener.
 */
class NativeInstallProgress implements AdClickListenerHolder {

	private final BootScreenNativeData data;

	NativeInstallProgress(BootScreenNativeData data) {
		this.data = data;
	}

	@Override
	public void onProgress(int percent) {
		if (data.mEventListener != null)
			data.mEventListener.onAdDownloadPrecent(percent);
	}
}
