/*
 * Carries HTTP results back to its NativeAdLoader. A transport failure becomes a MIGUAdError
 * holding the status code, and a body is decoded as UTF-8 and parsed by the loader. Every error
 * path posts MSG_AD_FAILED through the loader's handler.
 */
package com.zendarel.bussiness.nativead;

import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequest;

import org.apache.http.util.EncodingUtils;

class NativeResponseCallback implements HttpRequest.HttpCallback {

	final NativeAdLoader loader;

	NativeResponseCallback(NativeAdLoader loader){
		this.loader = loader;
	}

	@Override
	public void onFailure(Exception exception, int statusCode) {
		MIGUAdError ae = new MIGUAdError(statusCode);
		loader.handler.sendWithPayload(NativeAdHandler.MSG_AD_FAILED, ae);
	}

	@Override
	public void onSuccess(byte[] response) {
		try {
			if (response != null) {
				String responseString = EncodingUtils.getString(response, "utf-8");
				// In debug builds a non-empty static NativeAdLoader.debugResponse replaces the
				// real body, so parsing sees that text instead.
				if(!TextUtils.isEmpty(NativeAdLoader.debugResponse) && MIGUAdKeys.IS_DEBUG){
					responseString = NativeAdLoader.debugResponse;
				}
				loader.parseResponse(responseString);
			} else {
				Logger2.logError("Ad_Android_SDK", "Invalid response data!");
				// A null body is thrown as IllegalStateException so the generic catch below
				// reports it as 71003.
				throw new IllegalStateException("Invalid response data!");
			}
		} catch (final MIGUAdError e) {
			loader.handler.sendWithPayload(NativeAdHandler.MSG_AD_FAILED, e);
		} catch (Exception e) {
			MIGUAdError error = new MIGUAdError(71003);
			loader.handler.sendWithPayload(NativeAdHandler.MSG_AD_FAILED, error);
			e.printStackTrace();
		}
	}

	@Override
	public void onMediaData(byte[] mediaData) {}

}
