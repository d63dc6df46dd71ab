package com.milelio.shanpao.webviewlib.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebViewJavascriptBridgeTest {

    private WebView webView;
    private WebViewJavascriptBridge bridge;

    @Before
    public void setUp() {
        // The app's log set-up at start (InitializeUtils), which the bridge logs through.
        SPConfig.init(RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        webView = new WebView(RuntimeEnvironment.getApplication());
        bridge = new WebViewJavascriptBridge(webView, null);
    }

    /** The message the bridge last handed to the page's _handleMessageFromJava. */
    private JSONObject lastMessageToPage() throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromJava(";
        assertTrue(js, js.startsWith(prefix));
        String quoted = js.substring(prefix.length(), js.length() - 2);
        return new JSONObject((String) new JSONObject("{\"m\":" + quoted + "}").get("m"));
    }

    @Test
    public void pageCallsARegisteredHandlerAndGetsItsAnswer() throws Exception {
        final String[] received = new String[1];
        bridge.registerHandler("getAppInfo", (data, jsCallback) -> {
            received[0] = data;
            jsCallback.callback("{\"version\":\"1.0\"}");
        });

        bridge._handleMessageFromJs("{\"a\":1}", null, null, "cb_7", "getAppInfo");

        assertEquals("{\"a\":1}", received[0]);
        JSONObject answer = lastMessageToPage();
        assertEquals("cb_7", answer.getString("responseId"));
        assertEquals("{\"version\":\"1.0\"}", answer.getString("responseData"));
    }

    @Test
    public void appCallsAPageHandlerAndItsAnswerComesBackOnce() throws Exception {
        final String[] answers = new String[2];
        bridge.callHandler("dataRequest", Collections.singletonMap("id", "5"), data -> {
            if (answers[0] == null) answers[0] = data; else answers[1] = data;
        });
        JSONObject call = lastMessageToPage();
        assertEquals("dataRequest", call.getString("handlerName"));
        assertEquals("{\"id\":\"5\"}", call.getString("data"));

        String callbackId = call.getString("callbackId");
        bridge._handleMessageFromJs(null, callbackId, "ok", null, null);
        bridge._handleMessageFromJs(null, callbackId, "again", null, null);
        assertEquals("ok", answers[0]);
        assertNull(answers[1]);
    }

    @Test
    public void messageForAnUnknownHandlerIsDropped() {
        bridge._handleMessageFromJs("x", null, null, "cb_1", "noSuchHandler");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
