package com.milelio.shanpao.common.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's bridge call reaches WebViewHelper's handler, whose answer goes back into the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void getAppInfoCallIsAnsweredWithTheAppInfoUnderTheCallbackId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvancedWebView webView = new AdvancedWebView(activity);
        WebViewHelper helper = new WebViewHelper(activity, webView) {
            @Override
            public void onCloseWindow(WebView view) {
            }
        };
        helper.getJsBridge()._handleMessageFromJs(null, null, null, "cb_1", "getAppInfo");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("_handleMessageFromJava"));
        assertTrue(js, js.contains("cb_1"));
        assertTrue(js, js.contains("appVersion"));
    }
}
