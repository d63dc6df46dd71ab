package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * A link is about to load in the WebView; returning true takes it over.
 */
public interface OnShouldOverrideUrlLoadingCallback {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
