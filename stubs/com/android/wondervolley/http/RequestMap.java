// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.http.RequestMap):
// form parameters of a POST request, sent url-encoded by ByteArrayRequest.
package com.android.wondervolley.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestMap {

    public ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();

    public RequestMap() {
    }

    public RequestMap(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /** key=value pairs joined by '&', both url-encoded in charset. */
    public String encode(String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), charset));
        }
        return sb.toString();
    }
}
