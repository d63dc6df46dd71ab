package com.milelio.shanpao.webviewlib.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView driven by a WebViewController: every url it loads is first offered to the controller's
 * intercept callbacks, and gets the controller's http headers for the chosen domains.
 */
public class AdvancedWebView extends WebView {

    private WebViewController mWebViewController;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewController(WebViewController webViewController) {
        mWebViewController = webViewController;
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (mWebViewController != null) {
            if (mWebViewController.interceptLoadUrlCallback(url)) {
                return;
            }
            additionalHttpHeaders = mWebViewController.loadUrl(url, additionalHttpHeaders);
        }
        if (additionalHttpHeaders == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, additionalHttpHeaders);
        }
    }
}
