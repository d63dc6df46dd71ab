package com.milelio.shanpao.ui.groups.group.shenhe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** New members: the colonel sees the applications and lets one applicant in from its row. */
@RunWith(RobolectricTestRunner.class)
public class GroupVerifyMemberActivityTest {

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
    public void theColonelLetsAnApplicantInFromTheList() throws Exception {
        server.serve("10000", "{\"remain_num\":5,\"count\":2,\"list\":["
                + "{\"apply_id\":1,\"apply_user_id\":11,\"apply_user_name\":\"小红\",\"status\":2,\"content\":\"想加入\"},"
                + "{\"apply_id\":2,\"apply_user_id\":12,\"apply_user_name\":\"小刚\",\"status\":2,\"content\":\"一起跑\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupShenHe(host, 7);
        ActivityController<GroupVerifyMemberActivity> controller = Robolectric.buildActivity(GroupVerifyMemberActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupVerifyMemberActivity activity = controller.setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);

        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("小刚", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());

        second.findViewById(R.id.btn_join).performClick();
        TestApiServer.waitFor(() -> server.firstSent("passApply") != null);
        JSONObject pass = server.firstSent("passApply");
        assertEquals("passApply", pass.getString("opt"));
        assertEquals(7, pass.getInt("run_group_id"));
        assertEquals(12, pass.getJSONArray("member_ids").getInt(0));
        controller.pause().stop().destroy();
    }
}
