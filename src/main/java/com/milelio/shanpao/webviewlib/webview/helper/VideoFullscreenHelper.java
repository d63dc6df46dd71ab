/*
 * Handles WebChromeClient full-screen video by moving the web view out of the screen and putting
 * the supplied video view into the activity's content view. onHideCustomView reverses the move.
 * The two calls must be paired, because hiding depends on the fields that showing fills in.
 */
package com.milelio.shanpao.webviewlib.webview.helper;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

public class VideoFullscreenHelper {

    /**
     * 视频全屏参数
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mVideoView;
    private ViewGroup mWebView;
    private ViewGroup mContentView;
    private ViewGroup mWebViewContainer;
    private boolean isFullScreenMode = false;

    public boolean isFullscreenMode() {
        return isFullScreenMode;
    }

    /**
     * 全屏方法
     *
     * @param contentView     contentView(在Activity中`android.R.id.content`或者`R.id.content`对应的ViewGroup)
     * @param webView         webView或者包含webView在内的ViewGroup
     * @param videoViewParent webview中用于承载video view的视图
     * @param callback        callback
     */
    public void onShowCustomView(
            View contentView,
            ViewGroup webView,
            View videoViewParent,
            WebChromeClient.CustomViewCallback callback) {
        // A null contentView also fails the instanceof test, so the null check adds nothing extra.
        if (contentView == null || !(contentView instanceof ViewGroup)) {
            return;
        }
        mContentView = (ViewGroup) contentView;
        // While a video view is already shown, a second request is refused by calling
        // onCustomViewHidden on the new callback. mContentView has already been replaced by this
        // point.
        if (mVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mWebView = webView;

        // The original parent is saved before removal so that onHideCustomView can put the web
        // view back into it.
        mWebViewContainer = (ViewGroup) webView.getParent();
        // This has an effect only when the web view is a direct child of the content view.
        // Otherwise it does nothing, and the web view is detached by the container removal below.
        mContentView.removeView(mWebView);
        mContentView.addView(videoViewParent);

        mWebViewContainer.removeView(mWebView);
        mVideoView = videoViewParent;
        mCustomViewCallback = callback;
        isFullScreenMode = true;
    }

    /**
     * 退出全屏方法
     */
    public void onHideCustomView() {
        if (mVideoView == null) {
            return;
        }
        mContentView.removeView(mVideoView);
        mVideoView = null;

        // addView without an index appends the web view as the last child, which may not be its
        // original position.
        mWebViewContainer.addView(mWebView);

        // Tells the WebView that full screen has ended so it can resume normal playback.
        mCustomViewCallback.onCustomViewHidden();
        isFullScreenMode = false;
    }

}
