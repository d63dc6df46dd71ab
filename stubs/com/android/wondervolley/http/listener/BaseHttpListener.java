// Stand-in for the missing part of the wondervolley library
// (com.android.wondervolley.http.listener.BaseHttpListener): the callbacks of an HttpUtil request; a
// subclass turns the body into T.
package com.android.wondervolley.http.listener;

import com.android.wondervolley.http.HttpUtil;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseHttpListener<T> {

    /** Set by HttpUtil when the request is cached: the response is stored through it. */
    public HttpUtil.CacheHolder cacheHolder;

    public void onStart() {
    }

    public abstract T parseResponse(byte[] data) throws Throwable;

    /** Called with the parsed body of a response (or of a cached one, fromCache true). */
    public void onSuccess(int statusCode, Map<String, String> headers, byte[] data, T response,
                          JSONObject cookieObj, boolean fromCache) {
        onSuccess(statusCode, headers, response, cookieObj, fromCache);
    }

    /** Called when the request fails; data is the error body, if any, and is parsed when it can be. */
    public void onFailure_(Throwable e, byte[] data) {
        T response = null;
        if (data != null && data.length > 0) {
            try {
                response = parseResponse(data);
            } catch (Throwable ignored) {
                response = null;
            }
        }
        onFailure(e, response);
    }

    protected abstract void onSuccess(int statusCode, Map<String, String> headers, T response,
                                      JSONObject cookieObj, boolean fromCache);

    protected abstract void onFailure(Throwable e, T response);
}
