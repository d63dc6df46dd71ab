/*
 * Callback for WebView back presses that takes optional boolean flags and returns a boolean
 * result.
 */
package com.milelio.shanpao.webviewlib.webview.inter;

/**
 * WebView后退回调
 *
 */
public interface OnWebViewBackPressCallback {
    int IS_CLOSE = 0;

    boolean onWebViewBackPress(boolean... args);
}
