package com.zendarel.utils;

import android.text.TextUtils;

import com.zendarel.utils.http.HttpRequest;
import com.zendarel.utils.http.HttpRequestThread;

import org.json.JSONArray;

/**
 * Fires the third-party tracking links of an ad (exposure, click, download and install) with a
 * GET each; the replies are only logged.
 */
public final class TrackingReporter {

    private TrackingReporter() {
    }

    /**
     * Reports url when it is given, then every link of urls when that is given.
     */
    public static void report(String url, JSONArray urls) {
        if (!TextUtils.isEmpty(url)) {
            get(url);
        }
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                String item = urls.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    get(item);
                }
            }
        }
    }

    private static void get(final String url) {
        HttpRequest request = new HttpRequest();
        request.setMethod(HttpRequestThread.METHOD_GET);
        request.setRequest(url, null, null);
        request.send(new HttpRequest.HttpCallback() {
            @Override
            public void onFailure(Exception exception, int statusCode) {
                Logger2.warn("Ad_Android_SDK", "report failed " + statusCode + ": " + url);
            }

            @Override
            public void onSuccess(byte[] response) {
                Logger2.d("Ad_Android_SDK", "reported: " + url);
            }

            @Override
            public void onMediaData(byte[] mediaData) {
            }
        });
    }
}
