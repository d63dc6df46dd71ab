/*
 * A ScrollView that inflates a layout holding an AdvancedWebView and forwards URL loads to it.
 * Every constructor runs init, so the web view is found before any loadUrl call.
 */
package com.milelio.shanpao.ui.community.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

public class PostWebView extends ScrollView {
    private AdvancedWebView mWebView;

    public PostWebView(Context context) {
        super(context);
        init(context);
    }

    public PostWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with this view as root attaches the layout's views as its children, which is
        // why findViewById on this view can find R.id.webView next.
        LayoutInflater.from(context).inflate(R.layout.comu_post_webview, this);
        mWebView = (AdvancedWebView) findViewById(R.id.webView);
    }

    public void loadUrl(String url){
        mWebView.loadUrl(url);
    }

}
