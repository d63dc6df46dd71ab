/*
 * Builds an encrypted request for one or a batch of video ads and turns the server reply into
 * native ad objects, which a callback dispatcher delivers to the listener. startRequestAd checks
 * the network and makes a copy of a base parameter set that is built once per process.
 * buildRequestParams then adds the unit, size, timestamp, ext info, the caller's extra parameters
 * and the optional single-value parameters, and the JSON is encrypted and posted. The reply comes
 * back through responseListener, which calls handleResponse. That method parses the reply into
 * videoAdResponse and dispatches either the list of ads or an error. Errors raised while building
 * or sending the request go through dispatchError and are not thrown to the caller.
 */
package com.zendarel;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarel.bussiness.AdConstants.AdType;
import com.zendarel.bussiness.videoad.VideoAdCallbackDispatcher;
import com.zendarel.bussiness.videoad.VideoAdNativeData;
import com.zendarel.bussiness.videoad.VideoAdResponse;
import com.zendarel.core.AdListener;
import com.zendarel.core.AdUrls;
import com.zendarel.core.RequestParamsHelper;
import com.zendarel.core.SystemInfoHelper;
import com.zendarel.utils.CryptoUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.NetworkUtils;
import com.zendarel.utils.http.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频广告接口
 */
public class MIGUVideoAd {
	
	/**
	 * Passed to HttpRequest.setTimeout each time startRequestAd runs, so a change applies only to
	 * requests started after it.
	 */
	public int timeout = 3000;
	/**
	 * Static, so it is shared by every instance; when it is non-empty and the debug flag is on,
	 * the response handler uses it in place of the real server reply.
	 */
	public static String debugResponse = "";
	/**
	 * Holds the unit id, the size and the single-value parameters from setParameter(String,
	 * String), which buildRequestParams reads back with getParam.
	 */
	protected AdListener adRequest;
	protected Context context;
	/**
	 * Multi-value parameters from the varargs setParameter; it stays null until the first such
	 * call, and each key is sent as a JSON array.
	 */
	private ArrayMap<String, String[]> extraParams = null;
	/**
	 * Set at the start of every request and read in handleResponse to log how long the server
	 * took.
	 */
	private long requestStartTime;
	/**
	 * Built by the first request in the process and reused after that; each request works on a
	 * copy, so per-request fields never end up in it.
	 */
	private static JSONObject baseParams = null;
	/**
	 * Package-private so that VideoAdResponseHandler can report errors through the same
	 * dispatcher.
	 */
	VideoAdCallbackDispatcher callbackDispatcher;
	//用来存放视频广告配置，暂不使用
	private ArrayList<VideoAdConfigPatameter> configParams;
	private MIGUVideoAdListener listener;
	/**
	 * One parser object reused for every reply; each parseResponse call replaces responseCode and
	 * batchAds.
	 */
	private VideoAdResponse videoAdResponse;

	/**
	 * The listener is handed to the dispatcher once, here, so every later ad or error for this
	 * instance goes to that same listener.
	 */
	public MIGUVideoAd(Context context, String adUnitId, MIGUVideoAdListener listener) {
		adRequest = new AdListener(context, AdType.NATIVE, adUnitId);
		this.context = context;
		this.listener = listener;
		videoAdResponse = new VideoAdResponse(context);
		callbackDispatcher = new VideoAdCallbackDispatcher();
		callbackDispatcher.setListener(this.listener);
	}

	/**
	 * Whole seconds since the epoch as a string; for example, 12345678 ms becomes "12345".
	 */
	private String getTimestamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Created once for each instance and reused for every request; it keeps a reference back to
	 * this object so it can call handleResponse.
	 */
	HttpRequest.HttpCallback responseListener = new VideoAdResponseHandler(this);

	/**
	 * Ads are built only when responseCode equals 70200, one per entry of batchAds; any other code
	 * is sent to the listener as an error carrying that code.
	 */
	void handleResponse(String data) throws MIGUAdError {
		videoAdResponse.parseResponse(data);
		if (70200 == videoAdResponse.responseCode) {
			ArrayList results = new ArrayList<>();
			results.clear();
			// If an entry is not a JSON object, optJSONObject returns null, and that null is
			// passed to VideoAdNativeData unchanged.
			int len = videoAdResponse.batchAds.length();
			for (int i = 0; i < len; i++) {
				results.add(new VideoAdNativeData(videoAdResponse.batchAds
						.optJSONObject(i), context, adRequest));
			}
			callbackDispatcher.dispatchAds(0, results);
			Logger2.logDebug("服务器响应时间",
					System.currentTimeMillis() - requestStartTime + "");
		} else {
			callbackDispatcher.dispatchError(1,
					new MIGUAdError(videoAdResponse.responseCode));
		}
	}

	/**
	 * 在请求参数中加入自动扩展信息
	 */
	private void addExtInfo(JSONObject params) {
		// The caller's "ext" parameter must be a JSON object string; if it does not parse, the
		// JSONException is caught and no "ext" field is sent at all.
		try {
			JSONObject extObj = adRequest != null
					&& adRequest.getParam("ext") != null ? new JSONObject(
					adRequest.getParam("ext")) : new JSONObject();
			JSONArray sysArr = SystemInfoHelper.getSystemAppInfo(context);
			if (sysArr != null) {
				extObj.put("systemappinfo", sysArr);
			}
			// ext is sent as a JSON string, not as a nested object.
			params.put("ext", extObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.logDebug("Ad_Android_SDK", e.getMessage());
		}
	}

	/**
	 * Fills in and returns the object it is given. Extra parameters go in after the fixed fields
	 * and before the optional ones. An extra key such as "ts" therefore replaces the fixed value,
	 * while minduration, maxduration and appid always replace an extra key of the same name.
	 */
	private JSONObject buildRequestParams(JSONObject origParams)
			throws Exception {
		JSONObject params = origParams;
		AdListener adRequest = this.adRequest;
		// Debug logging is set again on every request; when "debug_mode" is not set,
		// parseBoolean(null) returns false.
		Logger2.setDebug(Boolean.parseBoolean(adRequest.getParam("debug_mode")));
		params.put("adunitid", adRequest.getAdUnitId());
		params.put("adw", adRequest.getWidth());
		params.put("adh", adRequest.getHeight());
		params.put("isboot", adRequest.isBoot());
		params.put("ts", getTimestamp());
		addExtInfo(params);
		addExtraParams(params);
		// 关键字
		String keyword = adRequest.getParam("keyword");
		if (!TextUtils.isEmpty(keyword)) {
			// A single keyword is wrapped in a one-element array, the same shape used for
			// multi-value extra parameters.
			JSONArray keywordArr = new JSONArray();
			keywordArr.put(keyword);
			params.put("keyword", keywordArr);
		}
		//经纬度
		String geo = adRequest.getParam("geo");
		if (!TextUtils.isEmpty(geo)) {
			params.put("geo", geo);
		}
		//上下文
		String context = adRequest.getParam("context");
		if (!TextUtils.isEmpty(context)) {
			params.put("context", context);
		}
		//最小视频时长
		String minDuration = adRequest.getParam("minduration");
		if (!TextUtils.isEmpty(minDuration)) {
			params.put("minduration", minDuration);
		}else {//如果不传，默认为5
			// Durations are sent as strings and are not checked; with neither one set, the request
			// carries minduration "5" and maxduration "30".
			params.put("minduration", "5");
		}
		//最大视频时长
		String maxDuration = adRequest.getParam("maxduration");
		if (!TextUtils.isEmpty(maxDuration)) {
			Logger2.logDebug("Ad_Android_SDK", "maxDuration="+maxDuration);
			params.put("maxduration", maxDuration);
		}else {//如果不传，默认为30
			params.put("maxduration", "30");
		}
		//视频id
		String contentId = adRequest.getParam("contentId");
		if (!TextUtils.isEmpty(contentId)) {
			params.put("contentId", contentId);
		}
		
		// The caller's appid comes first, then the helper's value; if both are empty, an error
		// with code 71005 is thrown and no request is sent.
		String appId = adRequest.getParam("appid");
		if (TextUtils.isEmpty(appId)){
			appId = RequestParamsHelper.getAppId(this.context);
		}
		if (TextUtils.isEmpty(appId)){
			Logger2.logDebug("Ad_Android_SDK", "invalid appid!");
			throw new MIGUAdError(71005);
		}
		params.put("appid", appId);
		return params;

	}

	/**
	 * 在请求参数中加入额外的参数设置，比如关键字，上下文等
	 */
	private void addExtraParams(JSONObject params) {
		// Logs the params before and after the merge under the same tag, so the added keys can be
		// compared.
		Logger2.logDebug("devtrace", params.toString());
		if (extraParams != null && extraParams.size() > 0) {
			for (String key : extraParams.keySet()) {
				String[] valueArr = extraParams.get(key);
				// Keys whose array is null or empty are skipped; for example, setParameter("lang",
				// "zh", "en") is sent as "lang":["zh","en"].
				if (valueArr != null && valueArr.length > 0) {
					int len = valueArr.length;
					JSONArray jArr = new JSONArray();
					for (int i = 0; i < len; i++) {
						jArr.put(valueArr[i]);
					}
					try {
						params.put(key, jArr);
					} catch (JSONException e) {
						e.printStackTrace();
						Logger2.logDebug("Ad_Android_SDK", e.getMessage());
					}
				}
			}
		}
		Logger2.logDebug("devtrace", params.toString());
	}

	/**
	 * 设置广告尺寸，宽和高
	 * 
	 * @param width 尺寸宽
	 * @param height 尺寸高
	 */
	public void setAdSize(int width, int height) {
		// If either side is zero or negative, the earlier size is kept; for example,
		// setAdSize(320, 0) changes nothing.
		if (width <= 0 || height <= 0) {
			Logger2.logDebug("Ad_Android_SDK",
					"Incorrect ad size, please reset！");
			return;
		}
		adRequest.setWidth(width);
		adRequest.setHeight(height);
	}

	/**
	 * 额外请求参数，例如，广告请求关键字，上下文，语言等
	 */
	public void setParameter(String paramName, String value) {
		adRequest.setParameter(paramName, value);
	}

	/**
	 * 额外请求参数，例如，广告请求关键字，上下文，语言等
	 * 
	 * @param paramName
	 *            参数名
	 * @param paramValues
	 *            参数值
	 */
	public void setParameter(String paramName, String... paramValues) {
		// A null or empty value list is ignored, so this cannot clear a key; calling it again with
		// the same key replaces the earlier array.
		if (paramValues == null || paramValues.length <= 0) {
			return;
		}
		if (extraParams == null) {
			extraParams = new ArrayMap<>();
		}
		extraParams.put(paramName, paramValues);
	}

	/**
	 * 设置请求超时时间
	 * 
	 * @param timeout
	 *            新的超时时间
	 */
	public void setTimeOut(int timeout) {
		// The debug toast echoes the new value.
		this.timeout = timeout;
		if (MIGUAdKeys.IS_DEBUG) {
			Toast.makeText(context, "请求超时时间：" + this.timeout, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 请求视频广告接口，异步获取视频广告，请求到的视频数据，可通过监听中的回调方法获取<br/>
	 * 广告将在每次调用此方法时刷新 本方法的功能是请求一条视频广告，每次返回一条
	 */
	public synchronized void startRequestAd() {
		// The same as asking for a batch of one.
		startRequestAd(1);
	}

	/**
	 * 请求视频广告设置，主要设置批量请求<br/>
	 * 请求视频广告接口，异步获取视频广告，请求到的视频数据，可通过监听中的回调方法获取<br/>
	 * 广告将在每次调用此方法时刷新
	 * 
	 * @param batchCnt
	 *            请求视频数目
	 */
	public synchronized void startRequestAd(int batchCnt) {
		// The start time is recorded even when the network check fails just below.
		requestStartTime = System.currentTimeMillis();
		// 检测网络状态
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// With no network, error 71003 is dispatched and nothing is sent.
			callbackDispatcher.dispatchError(1,
					new MIGUAdError(71003));
			return;
		}
		Logger2.logInfo("Ad_Android_SDK", AdType.VIDEO + ", "
				+ adRequest.getAdUnitId());
		Logger2.logInfo("Ad_Android_SDK", AdType.VIDEO + " is requesting"
				+ this.toString());
		if (baseParams == null) {
			// Static, so the context of whichever instance requests first is the one used to build
			// it.
			baseParams = RequestParamsHelper.buildBaseParams(context);
		}
		try {
			// The toString round trip makes a separate copy, so the fields added below do not
			// change the shared baseParams.
			JSONObject params = buildRequestParams(new JSONObject(baseParams.toString()));
			// Sent as a string and not checked; for example, 3 becomes "3".
			params.put("batch_cnt", batchCnt + "");
			Logger2.logInfo("Ad_Android_SDK", "send:" + params.toString());
			Logger2.saveLog(context, params.toString(), 2);
			byte[] content = CryptoUtils.encrypt(params.toString().getBytes());
			HttpRequest req = new HttpRequest();
			req.setMethod(1);
			req.setTimeout(timeout);
			// The preview flag decides whether the body goes to the preview URL or the normal ad
			// URL.
			req.request(MIGUAdKeys.IS_PREVIEW ? AdUrls.previewUrl()
					: AdUrls.adUrl(), null, content);
			req.execute(responseListener);
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.logError("Ad_Android_SDK", e.getMessage());
			callbackDispatcher.dispatchError(1,
					new MIGUAdError(71001));
		}
	}
}
