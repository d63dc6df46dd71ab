package com.milelio.shanpao.common.webview;

import android.content.Context;

import com.milelio.shanpao.webviewlib.webview.utils.WebViewUtils;

/**
 * The app's general web page screen: loads the "url" extra with the title, share button and JS
 * bridge of BaseWebViewActivity.
 */
public class MyWebViewActivity extends BaseWebViewActivity {

    /**
     * Drops the web pages' cookies (login sessions of the H5 pages), e.g. when the login screen
     * opens.
     */
    public static void removeCookie(Context context) {
        WebViewUtils.clearCookies(context);
    }
}
