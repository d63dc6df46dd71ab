/*
 * Tracks navigation for MIGUBrowser: it records each started URL in the browser's history,
 * collects loaded resource URLs, notes redirects, and hands non-http links to other apps when one
 * can handle them. Load errors switch the browser to its tappable refresh text, and SSL errors
 * cancel the load.
 */
package com.zendarel.utils.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendarel.utils.UrlUtils;
import com.zendarel.utils.Logger2;

/**
 * A {@link WebViewClient} for browsing ad webpage.
 */
class BrowserWebViewClient extends WebViewClient {

    final MIGUBrowser browser;

    BrowserWebViewClient(MIGUBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Logger2.info("Ad_Android_SDK",
                "MIGUBrowser onPageFinished:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        Logger2.error("Ad_Android_SDK", "Web Error:"
                + errorCode + "," + description + ","
                + failingUrl);

        browser.showRefreshText();

        // showRefreshText has already hidden the WebView; the message shows the error code,
        // description and failing URL, followed by a reload prompt.
        browser.refreshText.setText("Web Error:"
                + errorCode + "," + description + ","
                + failingUrl + ".  点击重新加载！");
    }

    @Override
    public void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Created lazily because finish() nulls it; finish() also trims the trailing comma added
        // after each URL.
        if (browser.history == null) {
            browser.history = new StringBuffer();
        }
        browser.history.append(url).append(",");

        Logger2.info("Ad_Android_SDK",
                "MIGUBrowser onPageStarted:" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
            String url) {
        super.shouldOverrideUrlLoading(view, url);
        // Resets the resource list so it holds only what loads after the newest navigation.
        browser.redirected = true;
        browser.loadedResources.clear();
        Logger2.info("Ad_Android_SDK",
                "MIGUBrowser shouldOverrideUrlLoading:" + url);
        browser.redirectUrl = url;

        Intent objIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));

        // Only a non-http scheme with a resolvable handler leaves the WebView; returning false
        // lets the WebView load everything else itself.
        if (UrlUtils.isNotHttpUrl(url) && UrlUtils
                .canResolveIntent(browser.getApplicationContext(),
                        objIntent)) {
            browser.startActivity(objIntent);
            // Sets return value to true so WebView won't handle the uri.
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view,
            SslErrorHandler handler, SslError error) {

        // Cancelling rejects the certificate, so the page does not load.
        handler.cancel();

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger2.debug("Ad_Android_SDK",
                "MIGUBrowser onLoadResource："
                        + url);
        browser.loadedResources.add(url);
    }

};
