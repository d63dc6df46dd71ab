package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * The page's title changed.
 */
public interface OnReceivedTitleCallback {
    void onReceivedTitle(WebView view, String title);
}
