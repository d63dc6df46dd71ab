package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * Each resource the page loads.
 */
public interface OnLoadResourceCallback {
    void onLoadResource(WebView view, String url);
}
