package com.milelio.shanpao.ui.groups.group.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.setting.RunGroupNoticePostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Group notices: the group's notices are listed, and the creator gets the entry for posting one. */
@RunWith(RobolectricTestRunner.class)
public class GroupInformActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCreatorSeesTheNoticesAndThePostEntry() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"count\":2,\"list\":["
                + "{\"notice_id\":1,\"content\":\"周六集合跑步\",\"release_time\":\"1700000000\"},"
                + "{\"notice_id\":2,\"content\":\"新成员欢迎\",\"release_time\":\"1700100000\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupInformActivity(host, 7, 1, "晨跑团");
        ActivityController<GroupInformActivity> controller = Robolectric.buildActivity(GroupInformActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupInformActivity activity = controller.setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("getNoticeList", server.sent.getString("opt"));
        assertEquals(7, server.sent.getInt("run_group_id"));

        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertEquals(2, list.getChildCount());
        assertEquals("周六集合跑步", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        View post = activity.findViewById(R.id.layout_join);
        int[] at = new int[2];
        post.getLocationInWindow(at);
        assertTrue(post.getHeight() > 0 && at[1] + post.getHeight() <= 800);

        post.performClick();
        assertEquals(RunGroupNoticePostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
