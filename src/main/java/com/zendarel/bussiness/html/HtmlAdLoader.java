/*
 * Requests one banner-type HTML ad for an ad unit and reports the result. requestAd copies the
 * shared base parameters, and fillParams adds unit, time, app and optional caller values. The JSON
 * is then encrypted and posted. HtmlResponseCallback receives the body and calls handleResponse,
 * which parses it into this loader's AdInfo. Results and errors go through resultDispatcher,
 * except a missing network, which is reported straight to the listener on the calling thread.
 */
package com.zendarel.bussiness.html;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUHtmlAdListener;
import com.zendarel.core.AdInfo;
import com.zendarel.core.AdListener;
import com.zendarel.core.AdUrls;
import com.zendarel.core.RequestParamsHelper;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.utils.CryptoUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.NetworkUtils;
import com.zendarel.utils.http.HttpRequest;

import org.json.JSONObject;

public class HtmlAdLoader {
    
    /**
     * Built once and shared by every loader in the process; each request fills its own copy
     * of this object.
     */
    private static JSONObject baseParams = null;
    protected AdListener adRequest;
    protected Context context;
    private MIGUHtmlAdListener adListener;
    /**
     * Created with the loader and reused for every request this loader makes.
     */
    HttpRequest.HttpCallback responseCallback = new HtmlResponseCallback(this);
    private AdInfo adInfo;
    
    /**
     * When this is non-empty and MIGUAdKeys.IS_DEBUG is set, HtmlResponseCallback replaces each
     * response body with this string.
     */
    public static String debugResponse = "";
    HtmlResultDispatcher resultDispatcher;
    
    public HtmlAdLoader(Context context, String adUnitId, MIGUHtmlAdListener adListener) {
        this.adRequest = new AdListener(context, AdConstants.AdType.BANNER, adUnitId);
        this.context = context;
        this.adListener = adListener;
        adInfo = new AdInfo(this.context);
        resultDispatcher = new HtmlResultDispatcher();
        resultDispatcher.setListener(this.adListener);
    }
    
    private JSONObject fillParams(JSONObject params) throws Exception {
    	AdListener adRequest = this.adRequest;
    	String adUnitId = adRequest.getAdUnitId();
    	params.put("adunitid", adUnitId);
    	params.put("adw", "");
    	params.put("adh", "");
    	params.put("isboot", adRequest.getBootFlag());
    	params.put("ts", this.currentTimestamp());
    	
    	params.put("ext", adRequest.getParam("ext"));
    	params.put("js_call_native", "1");
    	
    	// geo and context are written only when non-empty; otherwise they are left out.
    	String geoInfo = adRequest.getParam("geo");
    	if (!TextUtils.isEmpty(geoInfo)) {
    	    params.put("geo", geoInfo);
    	}
    	
    	String context = adRequest.getParam("context");
    	if (!TextUtils.isEmpty(context)) {
    	    params.put("context", context);
    	}
    	
    	// An appid set by the caller wins over the one RequestParamsHelper finds; with neither,
    	// the MIGUAdError thrown below reaches the catch in requestAd and is dispatched unchanged.
    	String appId = adRequest.getParam("appid");
    	if (TextUtils.isEmpty(appId)) {
    	    appId = RequestParamsHelper.getAppId(this.context);
    	}
    	
    	if (TextUtils.isEmpty(appId)) {
    	    Logger2.error("Ad_Android_SDK", "invalid appid!");
    	    throw new MIGUAdError(71005);
    	}
    	params.put("appid", appId);
    	
    	return params;
    }
    
    void handleResponse(String response) throws MIGUAdError {
        adInfo.parse(response);
        // Only result code 70200 produces an HtmlAdData, sent with what 0; any other code is sent
        // as a MIGUAdError with what 1.
        if (70200 == adInfo.resultCode) {
        	HtmlAdData htmlAdData = new HtmlAdData(adInfo, context, adRequest);
            resultDispatcher.send(0, htmlAdData);
        } else {
            resultDispatcher.send(1, new MIGUAdError(adInfo.resultCode));
        }
    }
    
    /**
     * Whole seconds since the epoch as a string; for example, 1234567 ms gives "1234".
     */
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
    
    public synchronized void requestAd() {
    	if (!NetworkUtils.isNetworkAvailable(context)) {
    		adListener.onAdFailed(new MIGUAdError(71003));
    		return;
    	}
        Logger2.info("Ad_Android_SDK", AdConstants.AdType.BANNER + ", " + adRequest.getAdUnitId());
        Logger2.info("Ad_Android_SDK", AdConstants.AdType.BANNER + " is requesting" + this.toString());
        // Built lazily on the first request from any loader, so later requests skip
        // RequestParamsHelper.
        if (baseParams == null) {
            baseParams = RequestParamsHelper.buildBaseParams(context);
        }
        try {
            JSONObject params = fillParams(new JSONObject(baseParams.toString()));
            params.put("batch_cnt", String.valueOf(1));
            
            Logger2.verbose("Ad_Android_SDK", "send:" + params.toString());
            Logger2.record(context, params.toString(), 2);
            byte[] postEntity = CryptoUtils.encrypt(params.toString().getBytes());
            
            HttpRequest hr = new HttpRequest();
            hr.setMethod(1);
            hr.setRequest(MIGUAdKeys.IS_PREVIEW ? AdUrls.previewUrl() : AdUrls.adUrl(), null, postEntity);
            hr.execute(responseCallback);
        } catch (Exception ex) {
            // A MIGUAdError, such as the one for a missing appid, keeps its code; any other
            // failure while building, encrypting or sending becomes error 71003.
            resultDispatcher.send(1, ex instanceof MIGUAdError ? (MIGUAdError) ex : new MIGUAdError(71003));
        }
    }
    /**
     * Stored on adRequest, which each HtmlAdData from this loader also holds, so the value is used
     * by the next requestAd and download_alert is also read at click time.
     */
    public void setParam(String key, String value) {
    	this.adRequest.setParam(key, value);
    }
}
