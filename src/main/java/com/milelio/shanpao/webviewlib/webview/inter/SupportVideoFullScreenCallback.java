package com.milelio.shanpao.webviewlib.webview.inter;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows and hides the page's video in full screen.
 */
public interface SupportVideoFullScreenCallback {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
