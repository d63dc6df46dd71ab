/*
 * Passes an HttpRequest's outcome to its HtmlAdLoader. A body is decoded as UTF-8 and parsed by
 * handleResponse, while null data, thrown exceptions and transport errors become error results on
 * the loader's resultDispatcher.
 */
package com.zendarel.bussiness.html;

import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequest;

import org.apache.http.util.EncodingUtils;

class HtmlResponseCallback implements HttpRequest.HttpCallback {
    
    final HtmlAdLoader loader;
    
    HtmlResponseCallback(HtmlAdLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void onSuccess(byte[] data) {
        String strResp = null;
        try {
            if (data != null) {
                strResp = EncodingUtils.getString(data, "utf-8");
                if (!TextUtils.isEmpty(HtmlAdLoader.debugResponse) && MIGUAdKeys.IS_DEBUG) {
                    strResp = HtmlAdLoader.debugResponse;
                }
                loader.handleResponse(strResp);
            } else {
                Logger2.error("Ad_Android_SDK", "Invalid response data!");
                loader.resultDispatcher.send(1, new MIGUAdError(71003));
            }
        } catch (MIGUAdError ae) {
        	// Errors raised by handleResponse keep their own code; any other exception becomes
        	// 71003.
        	loader.resultDispatcher.send(1, ae);
        } catch (Exception ex) {
            MIGUAdError ae = new MIGUAdError(71003);
            loader.resultDispatcher.send(1, ae);
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onRawResponse(byte[] responseBody) {
    }
    
    @Override
    public void onError(Exception error, int code) {
        // The code supplied by HttpRequest is used directly as the error code.
        MIGUAdError ae = new MIGUAdError(code);
        loader.resultDispatcher.send(1, ae);
    }
}
