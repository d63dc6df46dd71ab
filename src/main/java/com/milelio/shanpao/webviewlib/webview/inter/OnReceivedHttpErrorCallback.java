package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * An HTTP error answer (status 400 and higher) for a request of the page.
 */
public interface OnReceivedHttpErrorCallback {
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
}
