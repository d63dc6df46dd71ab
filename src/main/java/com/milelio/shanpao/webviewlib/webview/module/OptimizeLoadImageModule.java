/*
 * Holds back network images until a page finishes loading, to speed up page loads. While async
 * loading is on, network images are blocked when a page starts and unblocked when it finishes, all
 * through the shared WebSettings.
 */
package com.milelio.shanpao.webviewlib.webview.module;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;

/**
 * 优化图片加载module
 *
 */
public class OptimizeLoadImageModule implements IModule, OnWebPageLoadCallback {

    private boolean mAsyncLoadImage = true; //是否异步加载图片
    private WebSettings mWebSettings;

    public OptimizeLoadImageModule(WebSettings webSettings) {
        mWebSettings = webSettings;

        // Blocking begins in the constructor so the first page also waits for its images.
        if (mAsyncLoadImage) mWebSettings.setBlockNetworkImage(true);
    }

    public boolean isAsyncLoadImage() {
        return mAsyncLoadImage;
    }

    public void setAsyncLoadImage(boolean asyncLoadImage) {
        this.mAsyncLoadImage = asyncLoadImage;
        // Turning async off unblocks images at once; turning it back on only blocks them from the
        // next onPageStarted.
        if (!asyncLoadImage) mWebSettings.setBlockNetworkImage(false);
    }

    //WebChromeClient------------------------------------------------

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    //WebViewClient-------------------------------------------------

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mAsyncLoadImage) mWebSettings.setBlockNetworkImage(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //页面加载完毕再加载图片
        if (mAsyncLoadImage) mWebSettings.setBlockNetworkImage(false);
    }

    //-------------------------------------------------------------
}
