package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * The new page's content became visible (API 23 and higher).
 */
public interface OnPageCommitVisibleCallback {
    void onPageCommitVisible(WebView view, String url);
}
