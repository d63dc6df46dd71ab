package com.zendarel.utils.browser.webclient;

import android.webkit.WebView;

/**
 * Page events of the ad browser's WebView, passed on by AdWebViewClient.
 */
public interface PageStateListener {

    void onLinkClicked(WebView view, String url);

    void onPageLoadStarted();

    void onPageLoadFinished();

    void onPageError(int errorCode, String description);
}
