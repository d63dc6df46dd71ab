/*
 * Holds a single WebView that plays a web radio page and tracks whether the radio is active.
 * getRadioWebView builds and loads the view on the first call, marks the radio playing and
 * releases MusicPlayManager; music start paths in turn call stop here. stop resets the page, while
 * release destroys the view so the next call builds a new one.
 */
package com.milelio.shanpao.ui.home.sport.music.manager;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zendarel.library.base.util.AppUtils;

/**
 * 线上电台管理
 */
public class RadioPlayManager {
  private WebView mRadioWebView;
  private boolean mIsPlaying;
  private WebViewClient mWebViewClient = new WebViewClient() {
    // Keeps every navigation inside this WebView.
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  };

  private RadioPlayManager() {

  }

  public WebView getRadioWebView(String url) {
    // The url is used only on creation; later calls return the existing page whatever url is
    // passed.
    if (mRadioWebView == null) {
      mRadioWebView = new WebView(AppUtils.getContext());
      mRadioWebView.setWebViewClient(mWebViewClient);
      mRadioWebView.getSettings()
          .setJavaScriptEnabled(true);
      mRadioWebView.loadUrl(url);
    }
    mIsPlaying = true;

    checkMusicStatus();
    return mRadioWebView;
  }

  public void stop() {
    mIsPlaying = false;
    if (mRadioWebView == null) {
      return;
    }

    // Scrolling to the top and reloading resets the page without destroying the view.
    mRadioWebView.scrollTo(0, 0);
    mRadioWebView.reload();
  }

  public void release() {
    mIsPlaying = false;
    if (mRadioWebView == null) {
      return;
    }

    mRadioWebView.removeAllViews();
    mRadioWebView.removeAllViewsInLayout();
    mRadioWebView.clearHistory();
    mRadioWebView.clearCache(true);
    mRadioWebView.loadUrl("about:blank");
    removeFromParent();
    // Detached from its parent before destroy.
    mRadioWebView.destroy();
    mRadioWebView = null;
  }

  public void removeFromParent() {
    if (mRadioWebView != null &&
        mRadioWebView.getParent() instanceof ViewGroup) {
      ((ViewGroup) mRadioWebView.getParent()).removeView(mRadioWebView);
    }
  }

  private void checkMusicStatus() {
    MusicPlayManager.getInstance().release();
  }

  public boolean isShowing() {
    return mIsPlaying;
  }

  public static RadioPlayManager getRadioManager() {
    return Holder.sManager;
  }

  private static class Holder {
    static RadioPlayManager sManager = new RadioPlayManager();
  }
}
