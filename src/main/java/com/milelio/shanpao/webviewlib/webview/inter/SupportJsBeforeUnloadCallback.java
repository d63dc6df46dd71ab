package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 * Takes over the page's confirm-before-leaving dialog; returns whether it handled it.
 */
public interface SupportJsBeforeUnloadCallback {
    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);
}
