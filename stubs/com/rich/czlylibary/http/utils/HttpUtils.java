// Stand-in for the OkGo-style HTTP layer of the Migu music SDK (com.rich.czlylibary.http): hands on to okhttp3.
package com.rich.czlylibary.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /** The URL with its query parameters appended, values URL-encoded in UTF-8. */
    public static String buildUrl(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params == null || params.isEmpty()) {
            return url;
        }
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        boolean first = true;
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    if (!first) {
                        sb.append('&');
                    }
                    first = false;
                    sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
