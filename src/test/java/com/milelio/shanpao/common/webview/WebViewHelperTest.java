package com.milelio.shanpao.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.send.activity.ComuSendActivity;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
    @Test
    public void aPageOnAnUnlistedHostGetsNoBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvancedWebView webView = new AdvancedWebView(activity);
        new WebViewHelper(activity, webView, "https://sportapp.example/a") {
            @Override
            public void onCloseWindow(WebView view) {
            }
        };
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://other.example/a");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://sportapp.example/a");
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void joinTopicCallWithANumericThreadIdOpensThePostScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewHelper helper = new WebViewHelper(activity, new AdvancedWebView(activity)) {
            @Override
            public void onCloseWindow(WebView view) {
            }
        };
        helper.getJsBridge()._handleMessageFromJs("{\"thread_id\":12,\"thread_title\":\"t\"}", null, null, "cb_1", "joinPostTopic");
        assertEquals(ComuSendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedInterfaceRequestIsStillAnsweredToThePage() throws Exception {
        TestApiServer.initApp();
        try (TestApiServer server = new TestApiServer()) {
            server.serveRaw(500, "down");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdvancedWebView webView = new AdvancedWebView(activity);
            WebViewHelper helper = new WebViewHelper(activity, webView) {
                @Override
                public void onCloseWindow(WebView view) {
                }
            };
            helper.getJsBridge()._handleMessageFromJs("{\"type\":\"php\",\"cmd\":\"Run\",\"opt\":\"get\"}", null, null, "cb_2", "requestInterface");
            TestApiServer.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("cb_2"));
            assertTrue(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("cb_2"));
        }
    }

    @Test
    public void continuingPastACertificateErrorOnTheOwnDomainDoesNotLoadThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvancedWebView webView = new AdvancedWebView(activity);
        new WebViewHelper(activity, webView) {
            @Override
            public void onCloseWindow(WebView view) {
            }
        };
        webView.loadUrl("https://sportsdomain.example/a");
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("cancel", answers.toString());
    }

    @Test
    public void aCertificateErrorOffTheOwnDomainIsAnsweredWithCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvancedWebView webView = new AdvancedWebView(activity);
        new WebViewHelper(activity, webView) {
            @Override
            public void onCloseWindow(WebView view) {
            }
        };
        webView.loadUrl("https://other.example/a");
        StringBuilder answers = new StringBuilder();
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                answers.append("cancel");
            }
        }, null);
        assertEquals("cancel", answers.toString());
    }
}
