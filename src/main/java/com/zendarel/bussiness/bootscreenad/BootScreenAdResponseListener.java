/*
 * Forwards the HTTP outcome of a BootScreenAdRequest to it: a body goes to handleResponse, and an
 * error becomes a failure result. A cancelled owner gets no callback from here.
 */
package com.zendarel.bussiness.bootscreenad;

import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequest;

import org.apache.http.util.EncodingUtils;

class BootScreenAdResponseListener implements HttpRequest.HttpCallback {

	final BootScreenAdRequest owner;

	BootScreenAdResponseListener(BootScreenAdRequest request){
		owner = request;
	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	public void onError(Exception e, int httpErrorCode) {
		if (owner.cancelled)
			return;
		// The HTTP error code itself becomes the MIGUAdError code.
		MIGUAdError error = new MIGUAdError(httpErrorCode);
		owner.callback.onResult(2, error);
	}

	@Override
	public void onSuccess(byte[] responseData) {
		if (owner.cancelled)
			return;
		try {
			if (responseData != null) {
				String resp = EncodingUtils.getString(responseData, "utf-8");
				// Under IS_DEBUG a non-empty override replaces the server reply after decoding.
				if (!TextUtils.isEmpty(BootScreenAdRequest.debugResponseOverride) && MIGUAdKeys.IS_DEBUG) {
					resp = BootScreenAdRequest.debugResponseOverride;
				}
				owner.handleResponse(resp);
			} else {
				Logger2.error("Ad_Android_SDK", "Invalid response data!");
			}

		} catch (MIGUAdError e) {
			owner.callback.onResult(2, e);
		} catch (Exception e) {
			// Any exception other than MIGUAdError is reported as 71003.
			MIGUAdError newE = new MIGUAdError(71003);
			owner.callback.onResult(2, newE);
			e.printStackTrace();
		}
	}
}
