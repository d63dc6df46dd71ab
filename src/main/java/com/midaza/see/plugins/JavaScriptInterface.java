/*
 * Exposes showSource to WebView JavaScript, which shows the page URL and its HTML as two separate
 * See entries.
 */
package com.midaza.see.plugins;

import android.webkit.JavascriptInterface;

import cn.zendarel.component.developer.see.See;

public class JavaScriptInterface {

    @JavascriptInterface
    public void showSource(String url, String html) {
        See.showNormal(null, "HTML", url);
        See.showNormal(null, "HTML", html);
    }
}
