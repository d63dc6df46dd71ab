package com.milelio.shanpao.ui.groups.group.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.group.active.fragment.ActiveWeekFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Group activity: today's page loads the group's day summary, its three task rings and the user's own progress toward the target; the week tab shows the week. */
@RunWith(RobolectricTestRunner.class)
public class GroupActiveActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todayShowsTheMembersProgressFromTheServer() throws Exception {
        server.serve("10000", "{\"top_list\":{\"user_name\":\"小明\",\"person_target\":5000,\"day_mileage\":2000,"
                + "\"is_join\":1,\"person_day_value\":2},\"list\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActiveActivity.class).putExtra("group_id", 7);
        ActivityController<GroupActiveActivity> controller = Robolectric.buildActivity(GroupActiveActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final GroupActiveActivity activity = controller.setup().get();

        TestApiServer.waitFor(() -> "小明".contentEquals(((TextView) activity.findViewById(R.id.tv_active_user)).getText()));

        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_active_user)).getText().toString());
        // a member short of the target is told how far is left to run
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_active_prompt).getVisibility());
        assertEquals(7, server.sent.getInt("run_group_id"));
        // each of the three rings names its own task
        int[] rings = {R.id.today_detail1, R.id.today_detail2, R.id.today_detail3};
        String[] labels = {"签到", "签到并跑步", "已完成任务"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) activity.findViewById(rings[i]).findViewById(R.id.tv_active_sign)).getText().toString());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void theWeekTabShowsTheWeeksCharts() throws Exception {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) days.append(i == 0 ? "" : ",").append("{\"day_value\":").append(i).append("}");
        server.serve("10000", "{\"top_list\":{\"user_name\":\"小明\",\"person_target\":5000,\"day_mileage\":2000},\"list\":[],"
                + "\"target\":30000,\"week_mileage\":12000,"
                + "\"list_one\":[" + days + "],\"list_two\":[" + days + "],\"list_three\":[" + days + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActiveActivity.class).putExtra("group_id", 7);
        ActivityController<GroupActiveActivity> controller = Robolectric.buildActivity(GroupActiveActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final GroupActiveActivity activity = controller.setup().get();

        activity.findViewById(R.id.rb_active_week).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActiveWeekFragment) page = f.getView();
        }
        final TextView prompt = page.findViewById(R.id.tv_active_prompt);
        TestApiServer.waitFor(() -> prompt.getVisibility() == View.VISIBLE && prompt.getText().length() > 0);

        assertEquals(R.id.rb_active_week, ((RadioGroup) activity.findViewById(R.id.rg_group)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vCompetitionIndicator).getVisibility());
        assertEquals("getWeekActive", server.sent.getString("opt"));
        assertEquals(7, server.sent.getInt("run_group_id"));
        // the week's charts get the room to be drawn
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        View week = page.findViewById(R.id.week_detail1);
        int[] at = new int[2];
        week.getLocationInWindow(at);
        assertTrue(week.getHeight() > 0 && at[1] < 800);
        controller.pause().stop().destroy();
    }
}
