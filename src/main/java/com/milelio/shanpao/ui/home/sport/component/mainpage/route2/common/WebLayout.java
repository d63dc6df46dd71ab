/*
 * Frame that holds one full-size AdvancedWebView, set up through a WebViewHelper and exposed
 * through getWebView.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

public class WebLayout extends FrameLayout {

    AdvancedWebView webView;
    WebViewHelper webViewHelper;

    public WebLayout(Context context) {
        super(context);
        webView = new AdvancedWebView(context);
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Empty onCloseWindow: a page asking to close its window has no effect in this layout.
        webViewHelper = new WebViewHelper(context, webView) {
            @Override
            public void onCloseWindow(WebView window) {

            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Helper cleanup is tied to the layout leaving its window.
        webViewHelper.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }
}
