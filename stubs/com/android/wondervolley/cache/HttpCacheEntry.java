// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.cache.HttpCacheEntry):
// one cached response.
package com.android.wondervolley.cache;

import java.util.Map;

public class HttpCacheEntry {

    private String uri;
    private Map<String, String> headers;
    private String content;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
