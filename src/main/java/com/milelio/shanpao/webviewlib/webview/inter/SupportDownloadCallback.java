package com.milelio.shanpao.webviewlib.webview.inter;

/**
 * A link of the page is a download.
 */
public interface SupportDownloadCallback {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
