/*
 * Callback that receives the WebView whose window is being closed.
 */
package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebView;

/**
 * 关闭WebView回调
 *
 */
public interface SupportCloseWindowCallback {
    void onCloseWindow(WebView webView);
}
