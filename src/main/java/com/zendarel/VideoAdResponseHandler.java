/*
 * Adapts HTTP callbacks for one video ad object: it decodes the reply body as UTF-8 and passes it
 * to handleResponse, and it turns transport failures and parsing exceptions into errors sent to
 * the listener through the dispatcher.
 */
package com.zendarel;

import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequest;

import org.apache.http.util.EncodingUtils;

class VideoAdResponseHandler implements HttpRequest.HttpCallback {
	final MIGUVideoAd videoAd;

	VideoAdResponseHandler(MIGUVideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
	public void onFailure(Exception e, int statusCode) {
		// The HTTP status code is used directly as the error code.
		videoAd.callbackDispatcher.dispatchError(1, new MIGUAdError(
						statusCode));
	}

	@Override
	public void onSuccess(byte[] content) {

		try {
			if (content != null) {
				String response = EncodingUtils.getString(content, "utf-8");

				if (!TextUtils.isEmpty(MIGUVideoAd.debugResponse)
						&& MIGUAdKeys.IS_DEBUG)
					response = MIGUVideoAd.debugResponse;

				videoAd.handleResponse(response);
			} else {
				// A null body is only logged; the listener receives neither ads nor an error.
				Logger2.logDebug("Ad_Android_SDK", "Invalid response data!");
			}
		} catch (MIGUAdError adError) {
			// Errors thrown by handleResponse keep their own code; any other exception is reported
			// as 71003.
			videoAd.callbackDispatcher.dispatchError(1, adError);
		} catch (Exception e) {
			videoAd.callbackDispatcher.dispatchError(1,
					new MIGUAdError(71003));
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(byte[] buffer) {
	}
}
