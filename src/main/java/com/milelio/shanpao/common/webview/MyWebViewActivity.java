package com.milelio.shanpao.common.webview;

import android.content.Context;

import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.ui.runeveryday.bean.ShareCallbackBean;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.WebViewUtils;

/**
 * The app's general web page screen: loads the "url" extra with the title, share button and JS
 * bridge of BaseWebViewActivity.
 */
public class MyWebViewActivity extends BaseWebViewActivity {

    /**
     * The page's method to call after a successful share, set by the page through
     * registerShareCallback (see RedHomePageFragment).
     */
    private ShareCallbackBean refreshMethod;

    /**
     * Drops the web pages' cookies (login sessions of the H5 pages), e.g. when the login screen
     * opens.
     */
    public static void removeCookie(Context context) {
        WebViewUtils.clearCookies(context);
    }

    @Override
    protected void initDataParent() {
        super.initDataParent();
        if (mBridge != null) {
            mBridge.registerHandler("registerShareCallback", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                    refreshMethod = GsonUtils.toObject(data, ShareCallbackBean.class);
                }
            });
        }
    }

    public ShareCallbackBean getRefreshMethod() {
        return refreshMethod;
    }
}
