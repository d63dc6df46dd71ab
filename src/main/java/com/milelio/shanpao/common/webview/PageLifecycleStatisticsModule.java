/*
 * Sends page_open and page_close analytics events for web pages, each close carrying how many
 * seconds the page was shown. Page loads, host lifecycle calls (onStart, onStop, onHiddenChanged)
 * and URL changes all funnel into pageOpen and pageClose, which share lastUrl and lastTime.
 * pageOpen records the URL and start time; pageClose measures from that time. Only URLs that
 * WebViewController.isNetScheme accepts are counted.
 */
package com.milelio.shanpao.common.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.module.IModule;

/**
 *
 * 实现H5页面的页面埋点统计（每进入或退出一个页面,统计，用于H5浏览主动点击 和 打开 的数据埋点）
 */
public class PageLifecycleStatisticsModule implements IModule, OnWebPageLoadCallback {
    /**
     * Empty until the first network page opens; while empty, the lifecycle methods send nothing.
     */
    private String lastUrl = "";
    private long lastTime = 0;
    /**
     * Set by onHiddenChanged so that onStop skips a second page_close after hiding already sent
     * one.
     */
    private boolean fragmentHasHidden;

    public PageLifecycleStatisticsModule() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The first finished page starts tracking; a later page with a different URL closes the
        // old page and opens the new one; reloading the same URL sends nothing.
        if (TextUtils.isEmpty(lastUrl)) {
            long currentTime = System.currentTimeMillis();
            pageOpen(url, currentTime);
        } else if (!TextUtils.equals(lastUrl, url)) {
            statistic(url);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    public void onStart() {
        if (!TextUtils.isEmpty(lastUrl)) {
            long currentTime = System.currentTimeMillis();
            pageOpen(lastUrl, currentTime);
        }
    }

    public void onStop() {
        if (!TextUtils.isEmpty(lastUrl) && !fragmentHasHidden) {
            long currentTime = System.currentTimeMillis();
            pageClose(lastUrl, currentTime);
        }
    }
    public void onHiddenChanged(boolean hidden) {
        if (!TextUtils.isEmpty(lastUrl)) {
            long currentTime = System.currentTimeMillis();
            fragmentHasHidden=hidden;
            if(hidden){
                pageClose(lastUrl, currentTime);
            }else {
                pageOpen(lastUrl, currentTime);
            }
        }
    }

    private void statistic(String url) {
        if (WebViewController.isNetScheme(url)) {
            long currentTime = System.currentTimeMillis();
            // Close must run before open, because pageOpen overwrites lastUrl and lastTime, which
            // pageClose reads.
            pageClose(url, currentTime);
            pageOpen(url, currentTime);
        }
    }

    private void pageClose(String url, long currentTime) {
        if (WebViewController.isNetScheme(url)) {
            // Whole seconds, truncated: opened at 10000 ms and closed at 12500 ms gives 2.
            long time = (currentTime - lastTime) / 1000L;
            // The event name comes from lastUrl, not the url argument, so in statistic the close
            // is reported for the previous page before pageOpen replaces lastUrl.
            Analy.onEvent("page_close", "name", lastUrl, "time", time);
        }
    }

    private void pageOpen(String url, long currentTime) {
        if (WebViewController.isNetScheme(url)) {
            lastUrl = url;
            lastTime = currentTime;
            Analy.onEvent("page_open", "name", lastUrl);
        }
    }
}
