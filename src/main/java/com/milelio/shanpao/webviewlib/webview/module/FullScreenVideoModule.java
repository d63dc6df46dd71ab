/*
 * Supports fullscreen video from a page: when the page shows a custom view, it saves the current
 * orientation and forces landscape, and when the view is hidden it restores that orientation.
 * Swapping views between the activity's content root and the WebView is left to
 * VideoFullscreenHelper, which also reports whether fullscreen is active. Configuration changes
 * switch immersive mode: portrait exits it, and landscape enters it only while fullscreen is
 * active. onShowCustomView has to run before onHideCustomView, because the restore reads the
 * orientation that the show step saved.
 */
package com.milelio.shanpao.webviewlib.webview.module;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebChromeClient;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.helper.VideoFullscreenHelper;
import com.milelio.shanpao.webviewlib.webview.inter.OnConfigurationChangedCallback;
import com.milelio.shanpao.webviewlib.webview.inter.SupportVideoFullScreenCallback;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

/**
 * 全屏播放视频支持
 *
 */
public class FullScreenVideoModule implements IModule, SupportVideoFullScreenCallback,
        OnConfigurationChangedCallback {

    //全屏播放视频支持
    private final VideoFullscreenHelper mVideoFullscreenHelper;
    //进入全屏播放前的屏幕方向，退出全屏时用于还原
    private int lastOrientation;

    private View mContentView;
    private Activity mActivity;
    private AdvancedWebView mWebView;

    public FullScreenVideoModule(Activity activity, AdvancedWebView webView) {
        mActivity = activity;
        // The activity's content root, passed to the helper together with the WebView when a
        // custom view is shown.
        mContentView = mActivity.findViewById(android.R.id.content);
        mWebView = webView;

        mVideoFullscreenHelper = new VideoFullscreenHelper();
    }

    /**
     * 判断是否处于全屏模式
     */
    public boolean isFullscreenMode() {
        return mVideoFullscreenHelper.isFullscreenMode();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Saved before landscape is requested, so the recorded value is the orientation the user
        // had before fullscreen.
        saveLastState();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        //set orientation to landscape
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        mVideoFullscreenHelper.onShowCustomView(mContentView, mWebView, view, callback);
    }

    @Override
    public void onHideCustomView() {
        mVideoFullscreenHelper.onHideCustomView();
        //set orientation back
        restoreLastState();
    }

    /**
     * 保存上次屏幕状态
     */
    private void saveLastState() {
        lastOrientation = mActivity.getResources().getConfiguration().orientation;
    }

    /**
     * 还原上次屏幕状态
     */
    private void restoreLastState() {
        // Only portrait and landscape are restored; any other value, including the default 0 when
        // nothing was saved, leaves the requested orientation unchanged.
        switch (lastOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * 配置改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SLog.d("angela", "newConfig : " + newConfig);
        // Portrait exits immersive mode whether or not a video is fullscreen; landscape enters it
        // only while the helper reports fullscreen, so rotating during normal browsing keeps the
        // system bars.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //Changed to Portrait Mode,exit full screen
                CommonUtils.exitImmersiveMode(mActivity);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //Changed to Landscape Mode,enter full screen
                if (mVideoFullscreenHelper.isFullscreenMode()) {
                    CommonUtils.enterImmersiveMode(mActivity);
                }
                break;
        }
    }
}
