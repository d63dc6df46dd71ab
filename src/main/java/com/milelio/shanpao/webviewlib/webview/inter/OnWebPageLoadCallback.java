package com.milelio.shanpao.webviewlib.webview.inter;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Progress of loading a page: started, progress, finished.
 */
public interface OnWebPageLoadCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);
}
