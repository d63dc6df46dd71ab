package com.milelio.shanpao.webviewlib.webview.inter;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Decides about a page with an SSL error (proceed or cancel through the handler).
 */
public interface SupportReceivedSslErrorCallback {
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
