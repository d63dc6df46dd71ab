package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Takes over the page's confirm(); returns whether it handled it.
 */
public interface SupportJsConfirmCallback {
    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
}
