package com.zendarel.bussiness.bootscreenad;

/**
 * Result of a BootScreenAdRequest: code 0 with the BootScreenData, or 2 with the MIGUAdError.
 * Called on the request's own thread.
 */
interface BootScreenAdCallback {

	void onResult(int code, Object result);
}
