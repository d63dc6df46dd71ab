package com.milelio.shanpao.ui.groups.group.shenhe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.data.db.old.cache.GroupVerifyMemberResponse;
import cn.zendarel.component.data.db.old.cache.VerifyDBHelper;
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
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void clearingTheRecordsKeepsThoseOfOtherGroups() throws Exception {
        GroupVerifyMemberResponse.ApplyList mine = new GroupVerifyMemberResponse.ApplyList();
        mine.setApply_id(3);
        mine.setApply_user_name("小明");
        mine.setStatus(1);
        VerifyDBHelper.getInstance().insertVerifyDB(7, mine);
        GroupVerifyMemberResponse.ApplyList other = new GroupVerifyMemberResponse.ApplyList();
        other.setApply_id(4);
        other.setApply_user_name("小丽");
        other.setStatus(1);
        VerifyDBHelper.getInstance().insertVerifyDB(8, other);
        server.serve("10000", "{\"remain_num\":5,\"count\":1,\"list\":["
                + "{\"apply_id\":1,\"apply_user_id\":11,\"apply_user_name\":\"小红\",\"status\":2,\"content\":\"想加入\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupShenHe(host, 7);
        ActivityController<GroupVerifyMemberActivity> controller = Robolectric.buildActivity(GroupVerifyMemberActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupVerifyMemberActivity activity = controller.setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.right_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // this group's handled application is gone, the open one and the other group's record stay
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, VerifyDBHelper.getInstance().getVerifyDB(7).size());
        assertEquals(1, VerifyDBHelper.getInstance().getVerifyDB(8).size());
        controller.pause().stop().destroy();
    }
}
