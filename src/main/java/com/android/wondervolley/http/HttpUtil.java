/*
 * Static front for HTTP calls through RequestManager. Every public exec overload funnels into one
 * of two private exec methods, which append the stored token as a query parameter, log any
 * RequestMap fields, and send a GET when params is null or a POST otherwise. The useCache variant
 * first serves a parsed cached body from guavaCache through onSuccess and still sends the network
 * request, giving the listener a CacheHolder whose saveCache stores the fresh body under the same
 * key. initCache must run before caching works; until then getCache returns null and saveCache
 * does nothing. The token and the cache are static and shared by every caller.
 */
package com.android.wondervolley.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.wondervolley.cache.GuavaCache;
import com.android.wondervolley.cache.HttpCacheEntry;
import com.android.wondervolley.cache.HttpCacheLoder;
import com.android.wondervolley.http.listener.BaseHttpListener;
import com.android.wondervolley.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wd.android.util.util.EnvironmentInfo;

public class HttpUtil {

	// Constants
	// ==========================================================================
	private static final String TAG = "HttpUtil";
	private static final String TOKEN = "token";
	// Members
	// ==========================================================================
	private static HttpUtil instance;
	private static String tocken;

	// ==============接口缓存=========================
	public static GuavaCache<HttpCacheEntry> guavaCache;

	/**
	 * Created on first call; all state lives in static fields, so the instance carries none.
	 */
	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	// Methods
	// ==========================================================================

	private HttpUtil() {
	}

	public static void init(Context context) {
		RequestManager.getInstance().init(context);
	}

	/**
	 * Added to every later request URL; null or empty stops it being added.
	 */
	public static void setTocken(String mTocken) {
		tocken = mTocken;
	}

	public static <T> void exec(String url, final BaseHttpListener<T> baseHttpListener) {
		exec(url, null, (Object) null, baseHttpListener);
	}

	public static <T> void exec(String url, final BaseHttpListener<T> baseHttpListener, boolean useCache) {
		exec(url, null, (Object) null, baseHttpListener, useCache);
	}

	public static <T> void exec(String url, Map<String, String> header, final BaseHttpListener<T> baseHttpListener) {
		exec(url, header, (Object) null, baseHttpListener);
	}

	public static <T> void exec(String url, Map<String, String> header, final BaseHttpListener<T> baseHttpListener,
			boolean useCache) {
		exec(url, header, (Object) null, baseHttpListener, useCache);
	}

	// 增加post请求方法
	public static <T> void exec(String url, String string, final BaseHttpListener<T> baseHttpListener) {
		// The string body becomes params, so this request goes out as a POST.
		exec(url, (Map<String, String>) null, (Object) string, baseHttpListener);
	}

	public static <T> void exec(String url, String string, final BaseHttpListener<T> baseHttpListener, boolean useCache) {
		exec(url, (Map<String, String>) null, (Object) string, baseHttpListener, useCache);
	}

	public static <T> void exec(String url, Map<String, String> params, String string,
			final BaseHttpListener<T> baseHttpListener) {
		exec(url, params, (Object) string, baseHttpListener);
	}

	public static <T> void exec(String url, Map<String, String> params, String string,
			final BaseHttpListener<T> baseHttpListener, boolean useCache) {
		exec(url, params, (Object) string, baseHttpListener, useCache);
	}

	public static <T> void exec(String url, RequestMap params, final BaseHttpListener<T> baseHttpListener,
			boolean useCache) {
		// Header map is null here, so only headers already held by RequestManager apply.
		exec(url, null, params, baseHttpListener, useCache);
	}

	public static <T> void exec(String url, RequestMap params, final BaseHttpListener<T> baseHttpListener) {
		exec(url, null, params, baseHttpListener);
	}

	public static <T> void exec(String url, Map<String, String> header, RequestMap params,
			final BaseHttpListener<T> baseHttpListener) {
		exec(url, header, (Object) params, baseHttpListener);
	}

	public static <T> void exec(String url, Map<String, String> header, RequestMap params,
			final BaseHttpListener<T> baseHttpListener, boolean useCache) {
		exec(url, header, (Object) params, baseHttpListener, useCache);
	}

	/**
	 * invoke http get request if the param 'params' was null; invoke http post
	 * request if the param 'params' not null;
	 */
	private static <T> void exec(String url, Map<String, String> header, Object params,
			final BaseHttpListener<T> baseHttpListener) {
		// When Utils.checkRequest rejects the URL or listener, the method returns with no request
		// sent.
		if (!Utils.checkRequest(url, baseHttpListener)) {
			return;
		}
		if (!TextUtils.isEmpty(url)) {
			Log.d(TAG, "== HttpUtil 请求地址  url:" + url);
		}
		// 增加token
		if (!TextUtils.isEmpty(tocken)) {
			if (url.contains("?")) {
				url += "&" + TOKEN + "=" + tocken;
			} else {
				url += "?" + TOKEN + "=" + tocken;
			}
		}

		// Only logs the fields, as "k1=v1,k2=v2" in the map's iteration order; nothing is changed.
		if (params != null && params instanceof RequestMap) {
			ConcurrentHashMap<String, String> param = ((RequestMap) params).urlParams;
			if (param != null) {
				String temp = "";
				int i = 0;
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (i > 0) {
						temp += ",";
					}
					temp += entry.getKey() + "=" + entry.getValue();
					i++;
				}
				Log.d(TAG, "== HttpUtil 地址键值对信息:" + temp);
			}
		}

		if (params == null) {
			Log.d(TAG, "== HttpUtil use http get method!");
			RequestManager.getInstance().get(url, header, baseHttpListener, 0);
		} else {
			Log.d(TAG, "== HttpUtil use http post method!");
			RequestManager.getInstance().post(url, params, header, baseHttpListener, 0);
		}
	}

	/**
	 * download a file
	 */
	public static <T> void exec(String url, ApkHttpResponseHandler mApkHttpResponseHandler) {
		// A null handler or empty URL is ignored. setFileUrl must come first, since startDownload
		// does nothing until it has built the manager, and setFileUrl itself does nothing when the
		// handler has no target file.
		if (mApkHttpResponseHandler != null && !TextUtils.isEmpty(url)) {
			mApkHttpResponseHandler.setFileUrl(url);
			mApkHttpResponseHandler.startDownload();
		}
	}

	public static void cancelAll() {
		RequestManager.getInstance().cancelAll();
	}

	public static void addHeader(String name, String value) {
		if (!TextUtils.isEmpty(name)) {
			RequestManager.getInstance().addHeader(name, value);
		}
	}

	public static void removeHeader(String name) {
		if (!TextUtils.isEmpty(name)) {
			RequestManager.getInstance().removeHeader(name);
		}
	}

	/**
	 * 需要传进来cookie */
	public static void setCookieStore(String cookie) {
		// The same value is sent as both headers through RequestManager's shared headers, so it
		// applies to every later request.
		if (!TextUtils.isEmpty(cookie)) {
			RequestManager.getInstance().addHeader("Set-Cookie", cookie);
			RequestManager.getInstance().addHeader("Cookie", cookie);
		}
	}

	public static String getCookieStore(JSONObject jsonObject) {
		String Cookie;
		if (jsonObject != null) {
			try {
				// getString throws JSONException when the key is missing, which is turned into a
				// null return.
				Cookie = jsonObject.getString("Cookie");
				return Cookie;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Created per cached request: setCache must be called before saveCache, or saveCache does
	 * nothing. An empty body is never stored, and null response headers are replaced with a single
	 * Connection: Keep-Alive entry.
	 */
	public static class CacheHolder {

		private HttpCacheEntry entry = null;

		public void saveCache(Map<String, String> responseHeaders, String responseMap) {
			if (entry == null || TextUtils.isEmpty(responseMap)) {
				return;
			}
			Log.d(TAG, "== HttpUtil saveCache 222!!!");
			if (responseHeaders != null) {
				entry.setHeaders(responseHeaders);
				Log.d(TAG, "== HttpUtil saveCache 222 setHeaders!!!");
			} else {
				Map<String, String> defaultDeaders = new HashMap<String, String>();
				defaultDeaders.put("Connection", "Keep-Alive");
				entry.setHeaders(defaultDeaders);
			}
			entry.setContent(responseMap);
			Log.d(TAG, "== HttpUtil saveCache 222 setContent!!!");
			HttpUtil.saveCache(entry.getUri(), entry);
		}

		public void setCache(String url) {
			entry = new HttpCacheEntry();
			entry.setUri(url);
		}
	}

	public static void initCache(Context context) {
		if (context == null) {
			return;
		}
		Log.d(TAG, "== do initCache!!!");
		File cacheDir = EnvironmentInfo.getDiskCacheDir(context, "http");
		// 10 * 1024 * 1024 = 10485760 bytes of disk cache.
		long byteSize = 10 * 1024 * 1024;
		try {
			HttpCacheLoder cacheLoder = new HttpCacheLoder(cacheDir, byteSize);
			guavaCache = new GuavaCache<HttpCacheEntry>(cacheLoder);
		} catch (IOException e) {
			Log.d(TAG, "== fail to initCache!!!");
		}
	}

	private static <T> void exec(String url, Map<String, String> header, Object params,
			final BaseHttpListener<T> baseHttpListener,boolean useCache) {
		if (!Utils.checkRequest(url, baseHttpListener)) {
			return;
		}
		if (!TextUtils.isEmpty(url)) {
			Log.d(TAG, "== HttpUtil 请求地址  url:" + url);
		}
		// url without the token, safe to log
		String originalUrl = url;
		// 增加token
		if (!TextUtils.isEmpty(tocken)) {
			if (url.contains("?")) {
				url += "&" + TOKEN + "=" + tocken;
			} else {
				url += "?" + TOKEN + "=" + tocken;
			}
		}
		
		// ===================添加缓存==================================
		if (useCache) {
			Log.d(TAG, "== HttpUtil useCache:" + useCache + " url="+originalUrl);
			CacheHolder cacheHolder = new CacheHolder();
			// The key is the URL with the token appended, so requests with a different token miss
			// the cached entry.
			cacheHolder.setCache(url);
			if (baseHttpListener != null) {
				baseHttpListener.cacheHolder = cacheHolder;
			}
			HttpCacheEntry entry = HttpUtil.getCache(url);
			if (entry != null) {
				Log.d(TAG, "== HttpUtil entry != null getCache!!!");
				String cacheContent = entry.getContent();
				if (!TextUtils.isEmpty(cacheContent)) {
					if (baseHttpListener != null) {
						T ntT = null;
						boolean parsed = false;
						try {
							// A body that fails to parse is skipped without any callback, and the
							// request below still goes out.
							ntT = baseHttpListener.parseResponse(cacheContent.getBytes());
							parsed = true;
						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (parsed) {
							Log.d(TAG, "== HttpUtil get cache success, do onSuccess!!!!");
							// Status 0 and useCache true mark this as a cached result; the network
							// request that follows may deliver a fresh one.
							baseHttpListener.onSuccess(0, null, null, ntT, null, useCache);
						}
					}
				}
			}
		}
		if (params != null && params instanceof RequestMap) {
			ConcurrentHashMap<String, String> param = ((RequestMap) params).urlParams;
			if (param != null) {
				String temp = "";
				int i = 0;
				for (Map.Entry<String, String> entry : param.entrySet()) {
					if (i > 0) {
						temp += ",";
					}
					temp += entry.getKey() + "=" + entry.getValue();
					i++;
				}
				Log.d(TAG, "== HttpUtil 地址键值对信息:" + temp);
			}
		}

		if (params == null) {
			Log.d(TAG, "== HttpUtil use http get method!");
			RequestManager.getInstance().get(url, header, baseHttpListener, 0);
		} else {
			Log.d(TAG, "== HttpUtil use http post method!");
			RequestManager.getInstance().post(url, params, header, baseHttpListener, 0);
		}
	}

	/**
	 * Empty URLs are ignored, and nothing is stored until initCache has set guavaCache.
	 */
	public static void saveCache(String url, HttpCacheEntry entry) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (guavaCache != null) {
			guavaCache.put(url, entry);
			Log.d(TAG, "== HttpUtil saveCache 111!!!");
		}
	}

	public static HttpCacheEntry getCache(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (guavaCache != null) {
			Log.d(TAG, "== HttpUtil getCache!!!");
			return guavaCache.get(url);
		} else {
			return null;
		}
	}

	/**
	 * Needs both a context and a live cache; it clears entries, removes the directory (File.delete
	 * removes only an empty directory), then builds a new cache in the same place.
	 */
	public static void clearCache(Context context) {
		if (guavaCache != null && context != null) {
			Log.d(TAG, "== HttpUtil clearCache!!!");
			guavaCache.clearAllCache();
			guavaCache = null;
			File cacheDir = EnvironmentInfo.getDiskCacheDir(context, "http");
			if (cacheDir != null) {
				cacheDir.delete();
			}
			initCache(context);
		}
	}

}
