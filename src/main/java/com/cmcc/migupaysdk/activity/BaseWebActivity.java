package com.cmcc.migupaysdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.ResourceLookup;

/**
 * Base of the pay web pages: shows url in a WebView under a title bar (hidden until a page shows it);
 * when the page goes to an address that starts with errorMessage (the return address of the pay or
 * sign page), the page's result is handed to onPayResult instead of being loaded.
 */
public class BaseWebActivity extends BaseActivity {
    protected Context context;
    /** The page to show. */
    protected String url;
    /** The return address whose loading ends the page. */
    protected String errorMessage;
    /** True while the page waits for its result. */
    protected boolean active;
    protected WebView webView;
    protected View titleWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = this;
        }
        initArguments();
        findViews();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Reads the page's extras; subclasses set url and errorMessage here. */
    protected void initArguments() {
    }

    /** Builds the title bar and the WebView. */
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int titleId = ResourceLookup.getId(this, "union_pay_title_name_tv");
        if (titleId != 0) {
            title.setId(titleId);
        }
        title.setVisibility(View.GONE);
        titleWebView = title;
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                if (isReturnAddress(address)) {
                    onPayResult(address);
                    return true;
                }
                return false;
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private boolean isReturnAddress(String address) {
        return address != null && errorMessage != null && errorMessage.length() > 0
                && address.startsWith(errorMessage);
    }

    /** Handles the address the page returned to. */
    protected void onPayResult(String url) {
        active = false;
        finish();
    }

    /** Stops the page's loading. */
    protected void cancelTask() {
        if (webView != null) {
            webView.stopLoading();
        }
    }
}
