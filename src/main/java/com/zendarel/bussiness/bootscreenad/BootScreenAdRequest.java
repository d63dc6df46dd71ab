/*
 * Builds and sends the boot screen ad request, then turns the server reply into ad data for a
 * BootScreenAdCallback. request() checks the network, copies the shared base parameters, adds this
 * request's fields through buildRequestParams, encrypts the JSON and posts it.
 * BootScreenAdResponseListener later passes the decoded reply to handleResponse, which fills the
 * IntegralWallResponse, builds one data item per ad and queues image URLs with CacheManager. Every
 * outcome reaches the callback as onResult(0, BootScreenData) or onResult(2, MIGUAdError).
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUBootScreenAdDataItemRef;
import com.zendarel.core.AdListener;
import com.zendarel.core.AdUrls;
import com.zendarel.core.IntegralWallResponse;
import com.zendarel.core.RequestParamsHelper;
import com.zendarel.core.SystemInfoHelper;
import com.zendarel.bussiness.AdConstants;
import com.zendarel.utils.CryptoUtils;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.NetworkUtils;
import com.zendarel.utils.cache.CacheManager;
import com.zendarel.utils.http.HttpRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootScreenAdRequest {
	/**
	 * Shared by every instance and built once per process. Each request copies it before
	 * buildRequestParams adds its keys, so this object itself is not changed.
	 */
	private static JSONObject cachedBaseParams = null;

	// debug时,启动屏服务端请求返回的数据
	public static String debugResponseOverride = "";

	/**
	 * Cast to int and handed to HttpRequest.setTimeout on each request(); getTimeout returns it
	 * unchanged.
	 */
	private long timeout = 1500L;
	private String adPosition = null;
	private Bundle extras = null;
	/**
	 * Each key with a non-empty array becomes a JSON array under that key in the request body,
	 * while a null map or null or empty arrays add nothing. They are put after adunitid, ts and
	 * ext, so a matching key replaces those values.
	 */
	private Map<String, int[]> intArrayParams = null;
	private ArrayMap<String, String[]> stringArrayParams = null;
	private boolean loading = false;

	HttpRequest.HttpCallback responseListener = new BootScreenAdResponseListener(this);
	protected Context context;
	protected AdListener adConfig;
	private IntegralWallResponse response;

	/**
	 * Read by handleResponse and by the listener's callbacks, which may run on another thread, so
	 * it is volatile; a reply that arrives after it is set delivers no result.
	 */
	volatile Boolean cancelled = false;

	BootScreenAdCallback callback = null;

	/**
	 * 广告请求
	 * @param ctx 上下文
	 * @param adListener 广告信息
	 * @param adCallback 请求回调
	 */
	public BootScreenAdRequest(Context ctx, AdListener adListener, BootScreenAdCallback adCallback) {
		adConfig = adListener;
		context = ctx;
		CacheManager.getInstance(context.getApplicationContext());
		// Any value other than "true" in any case, including a missing one, turns Logger2 debug
		// mode off, so each new request sets it again.
		if ("true".equalsIgnoreCase(adListener.getParam("debug_mode")))
			Logger2.setDebugMode(true);
		else
			Logger2.setDebugMode(false);
		response = new IntegralWallResponse(ctx);
		callback = adCallback;
	}

	/**
	 * 缓存图片
	 * @param imgItems 图片资源的json数组
	 */
	private void cacheImages(JSONArray imgItems) {
		Logger2.info("Ad_Android_SDK", "开始缓存");
		CacheManager cacheManager = CacheManager.getInstance(context.getApplicationContext());
		if (imgItems != null && imgItems.length() > 0) {
			int length = imgItems.length();
			for (int i = 0; i < length; i++) {
				try {
					// Each item must hold an "imgUrl" string; an item without it is logged and
					// skipped while the loop goes on with the rest.
					cacheManager.addUrl(imgItems.getJSONObject(i).getString("imgUrl"));
				} catch (JSONException e1) {
					Logger2.error("Ad_Android_SDK", e1.getMessage());
				}
			}
		}

	}

	private void addSystemAppInfo(JSONObject target) {
		try {
			JSONObject ext = null;
			// The "ext" param must be JSON object text; if it does not parse, the JSONException is
			// caught below and the request goes out with no "ext" key.
			if (adConfig != null && adConfig.getParam("ext") != null)
				ext = new JSONObject(adConfig.getParam("ext"));
			else
				ext = new JSONObject();
			JSONArray infos = SystemInfoHelper.getSystemAppInfo(context);
			if (infos != null)
				ext.put("systemappinfo", infos);
			// Stored as a string, not a nested object, so the server receives ext as escaped JSON
			// text.
			target.put("ext", ext.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
			Logger2.error("Ad_Android_SDK", e1.getMessage());
		}
	}

	/**
	 * 获取当前时间戳<br>
	 * 该时间戳用来记录广告请求的时间，并在请求参数中传递给线上
	 * @return 时间戳
	 */
	private String currentTimestamp() {
		// Whole seconds as text: 123456789 ms gives "123456".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 将adConfig中的一些基本参数封装到JSONObject中
	 * @param originalJo 不可为null
	 * @return 包含基本信息的JSONObject
	 * @throws Exception
	 */
	private JSONObject buildRequestParams(JSONObject originalJo) throws Exception {

		AdListener adListener = adConfig;
		originalJo.put("adunitid", adListener.getAdUnitId());
		originalJo.put("adw", "");
		originalJo.put("adh", "");
		originalJo.put("isboot", adConfig.isBoot());
		originalJo.put("ts", currentTimestamp());
		addSystemAppInfo(originalJo);
		addIntArrayParams(originalJo);
		addStringArrayParams(originalJo);
		String keyword = adListener.getParam("keyword");
		// add keyword
		if (!TextUtils.isEmpty(keyword)) {
			JSONArray jsonArr = new JSONArray();
			jsonArr.put(keyword);
			originalJo.put("keyword", jsonArr);
		}
		// This local shadows the context field, which is why the app id fallback below uses
		// this.context.
		String context = adListener.getParam("context");
		// 上下文环境
		if (!TextUtils.isEmpty(context)) {
			originalJo.put("context", context);
		}
		String geo = adListener.getParam("geo");
		// 地理位置
		if (!TextUtils.isEmpty(geo)) {
			originalJo.put("geo", geo);
		}
		String appId = adListener.getParam("appid");
		// The "appid" param wins, and otherwise RequestParamsHelper supplies one. If both are
		// empty, the MIGUAdError(71005) is caught in request() and passed to the callback
		// unchanged.
		if (TextUtils.isEmpty(appId)) {
			appId = RequestParamsHelper.getAppId(this.context);
		}
		if (TextUtils.isEmpty(appId)) {
			Logger2.error("Ad_Android_SDK", "invalid appid!");
			throw new MIGUAdError(71005);
		}
		originalJo.put("appid", appId);

		return originalJo;
	}

	/**
	 * 处理服务端响应
	 * @param response1 服务端返回的数据
	 * @throws MIGUAdError
	 */
	void handleResponse(String response1) throws MIGUAdError {
		// The reply is parsed into this request's IntegralWallResponse before the cancel check, so
		// a cancelled reply still overwrites its fields.
		response.parse(response1);

		if (cancelled)
			return;
		// Only code 70200 builds ad data; any other code falls through and becomes the error code
		// below.
		if (70200 == response.code) {
			BootScreenData bootScreenData = new BootScreenData();
			List<MIGUBootScreenAdDataItemRef> adData = new ArrayList<MIGUBootScreenAdDataItemRef>();
			try {
				for (int i = 0; i < response.ads.length(); i++) {
					adData.add(AdDataFactory.createAdData(response.ads.getJSONObject(i), context, adConfig, adPosition, extras));
					CacheManager cacheManager = CacheManager.getInstance(context.getApplicationContext());
					JSONObject adJo = response.ads.getJSONObject(i);
					// optInt yields 0 when material_style is missing, so such an ad counts as
					// style 0: {image:"a.png"} queues a.png, while a style 9 ad queues its "url"
					// instead.
					int material_style = adJo.optInt("material_style");
					// 图片素材地址
					if (material_style == 0 && adJo.has("image")) {
						String imgUrl = adJo.optString("image");
						cacheManager.addUrl(imgUrl);
					}

					if (9 == material_style) {
						String imgUrl = adJo.optString("url");
						cacheManager.addUrl(imgUrl);

					}
				}

				bootScreenData.imageCache = response.images;
				bootScreenData.adDataItems = adData;
				// 缓存图片
				cacheImages(response.images);
				callback.onResult(0, bootScreenData);

				return;
			} catch (JSONException e1) {
				e1.printStackTrace();
				MIGUAdError error = new MIGUAdError(7);
				callback.onResult(2, error);
				return;
			}
		}// if

		MIGUAdError error = new MIGUAdError(response.code);
		callback.onResult(2, error);
	}

	private void addIntArrayParams(JSONObject json) {
		if (intArrayParams == null || intArrayParams.size() <= 0) {
			return;
		}
		Iterator<String> iterator = intArrayParams.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			int[] values = intArrayParams.get(key);
			if (values != null && values.length > 0) {
				int size = values.length;
				JSONArray json_array = new JSONArray();
				for (int i = 0; i < size; i++) {
					json_array.put(values[i]);
				}
				try {
					json.put(key, json_array);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger2.error("Ad_Android_SDK", e.getMessage());
				}
			}
		}
	}

	private void addStringArrayParams(JSONObject json) {
		if (stringArrayParams == null || stringArrayParams.size() <= 0) {
			return;
		}
		Iterator<String> iterator = stringArrayParams.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String[] values = stringArrayParams.get(key);
			if (values != null && values.length > 0) {
				int size = values.length;
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < size; i++) {
					jsonArray.put(values[i]);
				}
				try {
					json.put(key, jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
					Logger2.error("Ad_Android_SDK", e.getMessage());
				}
			}
		}
	}

	public long getTimeout() {
		return timeout;
	}

	/**
	 * 发起请求
	 * @param totalWorkload 本次请求需要的素材数量
	 */
	public synchronized void request(int totalWorkload) {
		// Without network nothing is built or sent, and the callback gets 71003 at once on the
		// calling thread.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			MIGUAdError e = new MIGUAdError(71003);
			callback.onResult(2, e);
			return;
		}

		Logger2.debug("Ad_Android_SDK", new StringBuilder().append(AdConstants.AdType.NATIVE).append(", ").append(adConfig.getAdUnitId()).toString());
		Logger2.debug("Ad_Android_SDK", new StringBuilder().append(AdConstants.AdType.NATIVE).append(" is requesting").append(this.toString()).toString());
		if (cachedBaseParams == null) {
			cachedBaseParams = RequestParamsHelper.buildBaseParams(context);
		}
		try {
			JSONObject requestObj = buildRequestParams(new JSONObject(cachedBaseParams.toString()));
			// batch_cnt goes as a string: a totalWorkload of 3 is sent as "3".
			requestObj.put("batch_cnt", new StringBuilder().append(totalWorkload).toString());
			Logger2.debug("Ad_Android_SDK", "send:" + requestObj.toString());
			// The JSON is logged as plain text, then its bytes are encrypted with CryptoUtils, and
			// only the encrypted bytes are posted.
			byte[] message = CryptoUtils.encrypt(requestObj.toString().getBytes());

			HttpRequest request = new HttpRequest();
			request.setMethod(1);
			// IS_PREVIEW switches the request to the preview endpoint; the reply comes back later
			// through responseListener.
			request.setRequestData(MIGUAdKeys.IS_PREVIEW ? AdUrls.previewUrl() : AdUrls.adUrl(), null, message);
			request.setTimeout((int) timeout);
			request.send(responseListener);
		} catch (Exception e) {
			Logger2.error("Ad_Android_SDK", e.getMessage());
			// A MIGUAdError thrown while building, such as the missing app id, is kept as it is,
			// and any other exception becomes code 7.
			callback.onResult(2, e instanceof MIGUAdError ? (MIGUAdError) e : new MIGUAdError(7));
		}
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
		if (MIGUAdKeys.IS_DEBUG) {
			Toast.makeText(context, "请求超时时间：" + this.timeout, Toast.LENGTH_SHORT).show();
		}
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setIntArrayParams(ArrayMap<String, int[]> params) {
		this.intArrayParams = params;
	}

	public void setAdPosition(String adPosition) {
		this.adPosition = adPosition;
	}

	public void setStringArrayParams(ArrayMap<String, String[]> params) {
		this.stringArrayParams = params;
	}
}
