// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.http.ByteArrayRequest):
// a Volley request that sends a String (as is) or RequestMap (url-encoded form) body with the given
// headers and delivers the raw NetworkResponse.
package com.android.wondervolley.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends Request<NetworkResponse> {

    private static final String CHARSET = "UTF-8";
    private static final String CONTENT_TYPE = "Content-Type";

    private final Object content;
    private final Response.Listener<NetworkResponse> listener;
    private Map<String, String> headers = new HashMap<String, String>();

    public ByteArrayRequest(int method, String url, Object content,
                            Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.content = content;
        this.listener = listener;
    }

    public void setHeader(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    /** The headers less Content-Type, which goes out through getBodyContentType. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> result = new HashMap<String, String>(headers);
        result.remove(CONTENT_TYPE);
        return result;
    }

    @Override
    public String getBodyContentType() {
        String type = headers.get(CONTENT_TYPE);
        if (type != null) {
            return type;
        }
        if (content instanceof RequestMap) {
            return "application/x-www-form-urlencoded; charset=" + CHARSET;
        }
        return "text/plain; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (content == null) {
            return null;
        }
        try {
            if (content instanceof RequestMap) {
                return ((RequestMap) content).encode(CHARSET).getBytes(CHARSET);
            }
            if (content instanceof byte[]) {
                return (byte[]) content;
            }
            return content.toString().getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError("Unsupported encoding " + CHARSET, e);
        }
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
