/*
 * Callback for a page's request to open a new window, given the opener WebView, dialog and
 * user-gesture flags, and the result Message, and returning a boolean.
 */
package com.milelio.shanpao.webviewlib.webview.inter;

import android.os.Message;
import android.webkit.WebView;

/**
 * 新窗口打开回调，需要
 * mWebView.getSettings().setSupportMultipleWindows(true)和
 * mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
 *
 */
public interface SupportNewWindowCallback {
    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
}
