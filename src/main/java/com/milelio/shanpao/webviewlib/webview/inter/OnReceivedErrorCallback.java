package com.milelio.shanpao.webviewlib.webview.inter;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * A load of the page failed. Either failingUrl (older path) or request (API 23 and higher) is set.
 */
public interface OnReceivedErrorCallback {

    void onReceivedError(WebView view, WebResourceError error, String failingUrl, WebResourceRequest request);

    /**
     * The error code (WebViewClient.ERROR_*) and its description, on every API level.
     */
    class WebResourceError {
        private final int errorCode;
        private final CharSequence description;

        public WebResourceError(int errorCode, CharSequence description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public CharSequence getDescription() {
            return description;
        }
    }
}
