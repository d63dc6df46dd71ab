// Stand-in for the missing part of the wondervolley library
// (com.android.wondervolley.http.MyByteArrayLoadControler): receives a ByteArrayRequest's outcome on the
// main thread, parses it with the BaseHttpListener, stores it in the listener's cache holder and hands
// it on.
package com.android.wondervolley.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.wondervolley.http.listener.BaseHttpListener;
import com.android.wondervolley.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyByteArrayLoadControler<T> implements LoadControler, Response.Listener<NetworkResponse>,
        Response.ErrorListener {

    private static final String CHARSET = "UTF-8";

    private final BaseHttpListener<T> listener;
    private Request<?> request;

    public MyByteArrayLoadControler(BaseHttpListener<T> listener) {
        this.listener = listener;
    }

    public void bindRequest(Request<?> request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onResponse(NetworkResponse response) {
        T result;
        try {
            result = listener.parseResponse(response.data);
        } catch (Throwable e) {
            listener.onFailure_(e, response.data);
            return;
        }
        if (listener.cacheHolder != null) {
            listener.cacheHolder.saveCache(response.headers, Utils.getString(response.data, CHARSET));
        }
        listener.onSuccess(response.statusCode, response.headers, response.data, result,
                cookieObject(response.headers), false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFailure_(error, error != null && error.networkResponse != null ? error.networkResponse.data : null);
    }

    /** {"Cookie": value of Set-Cookie} when the response sets a cookie, else null. */
    private static JSONObject cookieObject(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                try {
                    return new JSONObject().put("Cookie", entry.getValue());
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
