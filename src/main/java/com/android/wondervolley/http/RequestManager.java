/*
 * Sends HTTP requests through a single Volley RequestQueue owned by a lazily created singleton.
 * Callers must call init with a Context before any request: while the queue is null, sendRequest
 * throws a NullPointerException and getRequestQueue throws an IllegalStateException. The get and
 * post overloads fill in defaults and all funnel through request into sendRequest. sendRequest
 * wraps the listener in a MyByteArrayLoadControler, builds a ByteArrayRequest, merges per-call
 * headers with the shared defaultHeader map, applies a retry policy and queues the request. Every
 * request carries the same tag, so cancelAll cancels all of them at once.
 */
package com.android.wondervolley.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;
import com.android.wondervolley.http.listener.BaseHttpListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestManager {
	private static final String CHARSET_UTF_8 = "UTF-8";
	private static final String REQUEST_TAG = "RequestTag";
	private static final String TAG = "HttpUtil";
	private final static int TIMEOUT_COUNT = 20000;
	private final static int RETRY_TIMES = 2;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile RequestManager instance = null;
    private RequestQueue mRequestQueue = null;
    /**
     * Headers added to every request that sendRequest builds after they are set; addHeader and
     * removeHeader edit this map.
     */
    public Map<String,String> defaultHeader = new HashMap<String, String>();
    
    private RequestManager() {
    }
    
    public void init(Context context) {
        // Calling init again replaces the queue, and cancelAll then reaches only requests on the
        // new queue.
        mRequestQueue = Volley.newRequestQueue(context);
    }
    
    public static RequestManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }
    
    public RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("Not initialized");
        }
    }
    
    public void cancelAll() {
    	if(mRequestQueue != null) {
    		mRequestQueue.cancelAll(REQUEST_TAG);
    	}
    }
    
	public <T> LoadControler get(String url, BaseHttpListener<T> listener, int actionId) {
		return get(url, null, listener, actionId);
	}
	/**
	 * GET requests are cached by default; the POST overloads below default to no caching.
	 */
	public <T> LoadControler get(String url, Map<String, String> params, BaseHttpListener<T> listener, int actionId) {
		return get(url, params, listener, true, actionId);
	}
	public <T> LoadControler get(String url, Map<String, String> params, BaseHttpListener<T> listener, boolean shouldCache, int actionId){
		return request(Method.GET, url, null, params, listener, shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionId);
	}
	
	/**
	 * Without explicit values, a POST uses a 20000 ms timeout and 2 retries and sends no per-call
	 * headers.
	 */
	public <T> LoadControler post(String url, Object content, BaseHttpListener<T> listener, int actionId) {
		return post(url, content, listener, false, TIMEOUT_COUNT, RETRY_TIMES, actionId);
	}
	
	public <T> LoadControler post(String url, Object content, Map<String, String> params, BaseHttpListener<T> listener, int actionId) {
		return post(url, content, params, listener, false, TIMEOUT_COUNT, RETRY_TIMES, actionId);
	}

	public <T> LoadControler post(String url, Object content,
			BaseHttpListener<T> listener, boolean shouldCache, int timeOutCount,
			int retryTimes, int actionId) {
		return request(Method.POST, url, content, null, listener, shouldCache, timeOutCount, retryTimes, actionId);
	}
	
	public <T> LoadControler post(String url, Object content, Map<String, String> params,
			BaseHttpListener<T> listener, boolean shouldCache, int timeOutCount,
			int retryTimes, int actionId) {
		return request(Method.POST, url, content, params, listener, shouldCache, timeOutCount, retryTimes, actionId);
	}
 
	public <T> LoadControler request(final int method, final String url, final Object content, Map<String, String> params,
			BaseHttpListener<T> listener, boolean shouldCache, int timeOutCount,
			int retryTimes, int actionId) {
		return sendRequest(method, url, content, params, listener, shouldCache, timeOutCount, retryTimes, actionId);
	}
	public <T> LoadControler sendRequest(final int method, final String  url,
			final Object content, Map<String, String> params,
			BaseHttpListener<T> listener, boolean shouldCache, int timeOutCount,
			int retryTimes, int actionId) {
		if (listener == null) {
			throw new NullPointerException();
		}
		final MyByteArrayLoadControler<T> loadControler = new MyByteArrayLoadControler<T>(
				listener);
		ByteArrayRequest request = null;
		// A RequestMap body always becomes an uncached POST, whatever method and shouldCache were
		// passed, so request(Method.GET, ...) with RequestMap content is still sent as POST.
		if (content!= null && content instanceof RequestMap) {
			request = new ByteArrayRequest(Method.POST, url, content, loadControler,
					loadControler);
			request.setShouldCache(false);
		} else {
			request = new ByteArrayRequest(method, url, content, loadControler,
					loadControler);
			request.setShouldCache(shouldCache);
		}
		request.setTag(REQUEST_TAG);
		if(params != null && !params.isEmpty()) {
			// Headers are copied into a new map, so the caller's map is left unchanged.
			// defaultHeader is added after params, so the default wins on a shared key: params
			// {A=1} with default {A=2} sends A=2.
			Map<String, String> nParams = new HashMap<String, String>();
			nParams.putAll(params);
			if(defaultHeader != null && !defaultHeader.isEmpty()) {
				nParams.putAll(defaultHeader);
			}
			request.setHeader(nParams);
			printLogForMap(nParams);
		}else{
			// With no per-call headers, setHeader is called only when defaults exist; a request
			// with neither keeps ByteArrayRequest's own header handling.
			Map<String, String> nParams = new HashMap<String, String>();
			if(defaultHeader != null && !defaultHeader.isEmpty()) {
				nParams.putAll(defaultHeader);
				request.setHeader(nParams);
				printLogForMap(nParams);
			}
		}
		
		// Volley's DefaultRetryPolicy adds timeout times multiplier on each retry, so 1.0 doubles
		// it: 20000 ms, then 40000 ms, then 80000 ms over 2 retries.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(timeOutCount,
                retryTimes,
                1.0f);
		request.setRetryPolicy(retryPolicy);
		
		
		// The controller is bound before queuing, so the controller returned to the caller already
		// refers to the queued request.
		loadControler.bindRequest(request);
		if (mRequestQueue != null) {
			// onStart runs on the calling thread just before queuing; with a null queue nothing is
			// sent and onStart is not called.
			listener.onStart();
			mRequestQueue.add(request);
		} else {
			throw new NullPointerException();
		}

		return loadControler;
	}
	/**
	 * Removing the key and then putting a one-entry map replaces any earlier value for that key;
	 * with a null defaultHeader nothing happens.
	 */
	public void addHeader (String key, String value) {
		if(defaultHeader != null) {
			Map<String, String> header = new HashMap<String, String>();
			header.put(key, value);
			defaultHeader.remove(key);
			defaultHeader.putAll(header);
		}
	}
	public void removeHeader (String key) {
		if(defaultHeader != null) {
			defaultHeader.remove(key);
		}
	}
	/**
	 * Logs the headers as key=value pairs joined by commas in HashMap iteration order, so {A=1,
	 * B=2} logs as "A=1,B=2" or "B=2,A=1".
	 */
	private void printLogForMap(Map<String,String> nParams) {
		if(nParams == null) {
			return ;
		}
		Iterator<String> iter = nParams.keySet().iterator();
		int i = 0;
		String pairs = "";
		while (iter.hasNext()) {
			String key = iter.next();
			if (i > 0) {
				pairs += ",";
			}
			pairs += key + "=" + nParams.get(key);
			i++;
		}
		Log.d(TAG, "== HttpUtil 头信息:" + pairs);
	}
	
}
