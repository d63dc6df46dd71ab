package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Takes over the page's alert(); returns whether it handled it.
 */
public interface SupportJsAlertCallback {
    boolean onJsAlert(WebView view, String url, String message, JsResult result);
}
