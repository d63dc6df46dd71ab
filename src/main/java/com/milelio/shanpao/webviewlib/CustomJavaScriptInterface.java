/*
 * Logs WebView page loads to the See debug tool when it is enabled. onPageStarted opens a log
 * entry keyed by URL. onReceivedError closes it as an error. onPageFinished asks the page to send
 * its HTML back through showSource, which closes the entry as a success.
 */
package com.milelio.shanpao.webviewlib;

import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.zendarel.component.developer.see.See;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CustomJavaScriptInterface {

    private static Map<String, Integer> idMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Static, so the most recent add call turns logging on or off for every WebView.
     */
    private static boolean added;

    public static void add(WebView webView) {
        // API 17 is the level from which only @JavascriptInterface-annotated methods are exposed
        // to page script.
        if (See.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            added = true;
            webView.addJavascriptInterface(new CustomJavaScriptInterface(), "jsi");
        } else {
            added = false;
        }
    }

    public static void onPageStarted(WebView view, String url) {
        if (added) {
            int logId = See.generateLogId();
            // Loading the same URL again before it finishes replaces the earlier id, so the
            // earlier log entry is never closed.
            idMap.put(url, logId);
            See.showNormal(logId, "WebView", url);
        }
    }

    public static void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (added) {
            // Removing the id means that when onPageFinished later calls showSource for this URL,
            // nothing is logged, so a failed page is not also logged as a success.
            Integer logId = idMap.remove(failingUrl);
            if (logId != null) {
                See.showError(logId, "WebView", errorCode + ":" + description);
            }
        }
    }

    public static void onPageFinished(WebView view, String url) {
        if (added) {
            // escape the url so it stays a single-quoted JS string literal
            String jsUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
            view.loadUrl("javascript:window.jsi.showSource('" + jsUrl + "',document.getElementsByTagName('html')[0].innerHTML);");
        }
    }

    @JavascriptInterface
    public void showSource(String url, String html) {
        Integer logId = idMap.remove(url);
        if (logId != null) {
            See.showSuccess(logId, "WebView", html);
        }
    }
}
