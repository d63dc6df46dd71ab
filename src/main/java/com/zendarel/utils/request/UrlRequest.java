package com.zendarel.utils.request;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves an ad's download link on its own thread: it follows the redirects (up to five) and
 * reports the final URL with the file name taken from Content-Disposition or from the path.
 */
public class UrlRequest extends Thread {

    private static final int MAX_REDIRECTS = 5;

    private final UrlCallback callback;
    private final String url;

    public UrlRequest(UrlCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        String current = url;
        try {
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                String disposition = connection.getHeaderField("Content-Disposition");
                connection.disconnect();
                if (code >= 300 && code < 400 && !TextUtils.isEmpty(location)) {
                    current = new URL(new URL(current), location).toString();
                    continue;
                }
                if (code >= 400) {
                    callback.onFailure("download url error " + code + ": " + current);
                    return;
                }
                callback.onSuccess(current, fileName(current, disposition));
                return;
            }
            callback.onFailure("too many redirects: " + url);
        } catch (Exception e) {
            callback.onFailure("download url error: " + e);
        }
    }

    private static String fileName(String url, String disposition) {
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                return disposition.substring(index + "filename=".length()).replace("\"", "").trim();
            }
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
