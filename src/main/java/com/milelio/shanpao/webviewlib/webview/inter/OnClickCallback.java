package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * A single tap on the WebView; returning true consumes it.
 */
public interface OnClickCallback {
    boolean onClick(WebView view);
}
