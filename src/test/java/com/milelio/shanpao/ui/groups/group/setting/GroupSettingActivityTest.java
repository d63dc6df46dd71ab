package com.milelio.shanpao.ui.groups.group.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group settings: a creator scrolls to the join-review switch, each switch shows its name, the exit button names the run group. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        server.serve("10000", "{\"is_have\":0,\"type\":5,\"run_group_id\":7,\"is_open\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GroupSettingActivity open(String role) {
        return open(role, 2);
    }

    private static GroupSettingActivity open(String role, int members) {
        GroupHomeResponse home = GsonUtils.toObject("{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\",\"join_num\":" + members + ","
                + "\"intro\":\"周末一起跑\",\"addressInfo\":\"东湖绿道\"," + role + "},\"setinfo\":{\"is_pass\":0}}", GroupHomeResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupSettingActivity(host, home.info, home.setinfo, home, home.info.is_creator == 1);
        GroupSettingActivity activity = Robolectric.buildActivity(GroupSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /** The words on the same line as the switch, beside it in its row. */
    private static String nameBeside(View toggle) {
        ViewGroup row = (ViewGroup) toggle.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child != toggle && child instanceof TextView && child.isShown()
                    && child.getTop() < toggle.getBottom() && toggle.getTop() < child.getBottom()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aCreatorScrollsToTheNamedJoinReviewSwitchAndTurnsItOn() throws Exception {
        GroupSettingActivity activity = open("\"is_creator\":1,\"is_join\":1");
        View root = activity.getWindow().getDecorView();
        View review = activity.findViewById(R.id.tgb_add_shenhe);
        assertEquals("消息免打扰", nameBeside(activity.findViewById(R.id.tgb_message_free)));

        // A finger drags the page up.
        long t = 0;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
        for (int y = 650; y >= 100; y -= 50) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 240, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();

        int[] at = new int[2];
        review.getLocationInWindow(at);
        assertTrue(review.getHeight() > 0 && at[1] + review.getHeight() <= 800);
        assertEquals("加入该团需要审核", nameBeside(review));
        TestApiServer.tap(review);
        TestApiServer.waitFor(() -> server.firstSent("setRunGroup") != null);
        JSONObject sent = server.firstSent("setRunGroup");
        assertEquals(5, sent.getInt("type"));
        assertEquals(7, sent.getInt("run_group_id"));
    }

    @Test
    public void theExitButtonNamesTheRunGroup() {
        assertEquals("退出/解散跑团", ((TextView) open("\"is_creator\":1,\"is_join\":1").findViewById(R.id.exit_group)).getText().toString());
        assertEquals("退出跑团", ((TextView) open("\"is_join\":1").findViewById(R.id.exit_group)).getText().toString());
    }

    @Test
    public void leavingOrDissolvingTheRunGroupSaysWhatHappened() throws Exception {
        TestApiServer.tap(open("\"is_join\":1", 2).findViewById(R.id.exit_group));
        TestApiServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(7, server.firstSent("quitRunGroup").getInt("run_group_id"));
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());

        // The creator of a group of one dissolves it.
        TestApiServer.tap(open("\"is_creator\":1,\"is_join\":1", 1).findViewById(R.id.exit_group));
        TestApiServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_company_create_ok));
        TestApiServer.waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("跑团已解散", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCreatorOfAGroupWithMembersIsAskedAtTheFirstTapOnExit() {
        GroupSettingActivity activity = open("\"is_creator\":1,\"is_join\":1", 3);
        TestApiServer.tap(activity.findViewById(R.id.exit_group));

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing());
        assertEquals(activity.getString(R.string.group_exit_group),
                ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
    }
}
