package com.milelio.shanpao.ui.groups.group.game.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A group game's page: the page's 点击加入活动 goes through the join rules of the screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupGameDetailWebActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(3021, "tok-3021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A message from the page's bridge, as it reaches the app (a prompt). */
    private static void fromPage(WebView web, JSONObject message) {
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), message.toString(), "",
                new JsPromptResult(result -> { }));
    }

    @Test
    public void aNonMemberJoiningFromThePageSendsAnApplication() throws Exception {
        server.serve("10000", "{\"is_end\":0}");
        Activity circles = Robolectric.buildActivity(Activity.class).setup().get();
        // as the circle page's activity row opens a group game
        GroupGameDetailWebActivity.launch(circles, 71, false, true);
        GroupGameDetailWebActivity game = Robolectric.buildActivity(GroupGameDetailWebActivity.class,
                shadowOf(circles).getNextStartedActivity()).setup().get();
        WebView web = game.findViewById(R.id.webView);
        TestApiServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

        // the page has loaded: the screen asks it for the activity, and it answers
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        JSONObject request = new JSONObject(new JSONObject("{\"m\":" + js.substring(js.indexOf('(') + 1, js.length() - 2) + "}").getString("m"));
        assertEquals("dataRequest", request.getString("handlerName"));
        fromPage(web, new JSONObject().put("responseId", request.getString("callbackId")).put("responseData",
                "{\"activity\":{\"activity_id\":71,\"run_group_id\":8,\"run_group_name\":\"晨跑团\",\"title\":\"周末十公里\","
                        + "\"circle_id\":0,\"is_member\":0,\"is_apply_join\":0}}"));

        fromPage(web, new JSONObject().put("handlerName", "corporateActivityJoin").put("callbackId", "cb_1"));
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply != null && apply.isShowing());
        assertEquals("说点什么，让团长更快通过吧", ((EditText) apply.findViewById(R.id.et_content)).getHint().toString());
        apply.findViewById(R.id.btn_ok).performClick();
        TestApiServer.waitFor(() -> server.allSent.stream().anyMatch(s -> "applyJoinActivity".equals(s.optString("opt"))));

        JSONObject sent = server.allSent.stream().filter(s -> "applyJoinActivity".equals(s.optString("opt"))).findFirst().get();
        assertEquals(71, sent.getInt("activity_id"));
        assertEquals(8, sent.getInt("run_group_id"));
        assertTrue(sent.getString("content").contains("周末十公里"));
        assertFalse(apply.isShowing());
    }

    @Test
    public void theRouteAskedBeforeTheActivityArrivesOpensNothing() throws Exception {
        server.serve("10000", "{\"is_end\":0}");
        Activity circles = Robolectric.buildActivity(Activity.class).setup().get();
        GroupGameDetailWebActivity.launch(circles, 71, false, true);
        GroupGameDetailWebActivity game = Robolectric.buildActivity(GroupGameDetailWebActivity.class,
                shadowOf(circles).getNextStartedActivity()).setup().get();
        WebView web = game.findViewById(R.id.webView);
        TestApiServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        while (shadowOf(game).getNextStartedActivity() != null) { }   // the screen's own start (permissions)

        // the page's 查看路线 comes before it has answered the screen's dataRequest
        fromPage(web, new JSONObject().put("handlerName", "corporateActivityRoute").put("callbackId", "cb_1"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }
}
