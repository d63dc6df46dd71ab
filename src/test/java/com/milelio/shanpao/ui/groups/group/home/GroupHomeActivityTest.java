package com.milelio.shanpao.ui.groups.group.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.games.GamesActivity;
import com.milelio.shanpao.ui.groups.group.RunGroupCreateNormalActivityActivity;
import com.milelio.shanpao.ui.groups.group.active.GroupActiveActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Group home: a visitor sees the group and its join bar; the rule button opens the group's daily activity;
 * a member sees the group's first activity; a creator starts an activity through the games list, or through
 * the prompt while the group has none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GroupHomeActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        // One answer serves the group's detail, the user's groups, activities and liveness alike.
        server.serve("10000", "{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\",\"is_join\":3,\"join_num\":3,"
                + "\"sum_mileage\":\"30000\",\"province_name\":\"湖北\",\"city_name\":\"武汉\"},\"setinfo\":{},"
                + "\"circle_info\":[],\"list\":[]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GroupHomeActivity open(ActivityController<GroupHomeActivity>[] holder) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupActivity(host, 7);
        ActivityController<GroupHomeActivity> controller = Robolectric.buildActivity(GroupHomeActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        holder[0] = controller;
        GroupHomeActivity activity = controller.setup().get();
        TestApiServer.waitFor(() -> activity.mGroupHomeResponse != null);
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        return activity;
    }

    @Test
    public void aGroupWithNoMembersAndNoCityShowsItsProvinceAndAZeroAverage() throws Exception {
        server.serve("10000", "{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\",\"is_join\":3,\"join_num\":0,"
                + "\"sum_mileage\":\"0\",\"province_name\":\"湖北\",\"city_name\":\"\"},\"setinfo\":{},"
                + "\"circle_info\":[],\"list\":[]}");
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);

        assertEquals("湖北", ((TextView) activity.findViewById(R.id.tv_group_home_address)).getText().toString());
        assertEquals("0.00公里", ((TextView) activity.findViewById(R.id.tv_group_home_mileage)).getText().toString());
        controller[0].pause().stop().destroy();
    }

    @Test
    public void aVisitorJoinsFromTheJoinBarOnScreen() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        View bar = activity.findViewById(R.id.layout_join).findViewById(R.id.layout_join);
        TextView word = activity.findViewById(R.id.tv_join);
        int[] at = new int[2];
        bar.getLocationInWindow(at);

        assertEquals("晨跑团", ((TextView) activity.findViewById(R.id.tv_holder_name)).getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getHeight() > 0 && at[1] + bar.getHeight() <= 800);
        assertEquals(activity.getString(R.string.group_intro_join), word.getText().toString());

        bar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        TestApiServer.waitFor(() -> server.firstSent("joinRunGroup") != null);
        JSONObject join = server.firstSent("joinRunGroup");
        assertEquals("joinRunGroup", join.getString("opt"));
        assertEquals(7, join.getInt("run_group_id"));
        controller[0].pause().stop().destroy();
    }

    @Test
    public void theRuleButtonOpensTheGroupsDailyActivity() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        TextView rule = activity.findViewById(R.id.btn_group_rule);
        assertTrue(rule.getText().length() > 0 && rule.getHeight() > 0);

        rule.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("group_id", 0));
        controller[0].pause().stop().destroy();
    }

    /** The group's answer for a user of this role, with its activity section and two activities. */
    private void serveGroupWithActivities(String role) throws Exception {
        server.serve("10000", "{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\"," + role
                + ",\"join_num\":3,\"sum_mileage\":\"30000\"},"
                + "\"setinfo\":{\"is_activity_open\":1},\"activityinfo\":{\"activity_id\":1,\"title\":\"春季跑\"},\"circle_info\":[],"
                + "\"list\":[{\"id\":1,\"title\":\"春季跑\",\"gather_point\":\"东湖\",\"join_num\":2,\"activity_time\":1700000000,\"type\":1},"
                + "{\"id\":2,\"title\":\"夜跑\",\"gather_point\":\"江滩\",\"join_num\":0,\"activity_time\":1700086400,\"type\":1}]}");
    }

    @Test
    public void aMembersGroupHomeShowsTheGroupsFirstActivity() throws Exception {
        serveGroupWithActivities("\"is_join\":1");
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        View first = activity.findViewById(R.id.home_activity_layout);
        TestApiServer.waitFor(first::isShown);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        int[] at = new int[2];
        first.getLocationInWindow(at);

        assertTrue(first.getHeight() > 0 && at[1] < 800);
        assertEquals("春季跑", ((TextView) first.findViewById(R.id.item_activity_name)).getText().toString());
        controller[0].pause().stop().destroy();
    }

    @Test
    public void aCreatorReachesTheActivityFormThroughTheGamesList() throws Exception {
        serveGroupWithActivities("\"is_creator\":1,\"is_join\":1");
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        Item_association_title title = activity.findViewById(R.id.group_activity_title);
        TestApiServer.waitFor(title::isShown);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TestApiServer.tap(title.getRightView());
        Intent games = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), games.getComponent().getClassName());

        ActivityController<GamesActivity> list = Robolectric.buildActivity(GamesActivity.class, games);
        list.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GamesActivity gamesActivity = list.setup().get();
        TextView start = gamesActivity.findViewById(R.id.right_txt);
        TestApiServer.waitFor(start::isShown);
        TestApiServer.layOut(gamesActivity.getWindow().getDecorView());
        assertEquals(gamesActivity.getString(R.string.company_start_game), start.getText().toString());
        TestApiServer.tap(start);
        Intent form = shadowOf(gamesActivity).getNextStartedActivity();
        assertEquals(RunGroupCreateNormalActivityActivity.class.getName(), form.getComponent().getClassName());
        list.pause().stop().destroy();
        controller[0].pause().stop().destroy();
    }

    @Test
    public void aCreatorOfAGroupWithNoActivityReachesTheActivityFormFromThePrompt() throws Exception {
        server.serve("10000", "{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\",\"is_creator\":1,\"is_join\":1,"
                + "\"join_num\":3,\"sum_mileage\":\"30000\"},\"setinfo\":{},\"circle_info\":[],\"list\":[]}");
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        TestApiServer.waitFor(() -> activity.findViewById(R.id.btn_activity_none) != null);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TextView prompt = activity.findViewById(R.id.btn_activity_none);

        assertTrue(prompt != null && prompt.isShown() && prompt.getHeight() > 0);
        assertEquals(activity.getString(R.string.group_create_activity), prompt.getText().toString());
        TestApiServer.tap(prompt);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunGroupCreateNormalActivityActivity.class.getName(), form.getComponent().getClassName());
        controller[0].pause().stop().destroy();
    }

    @Test
    public void aCreatorWhoseActivitySectionIsEmptySeesThePrompt() throws Exception {
        server.serve("10000", "{\"info\":{\"run_group_id\":7,\"run_group_name\":\"晨跑团\",\"is_creator\":1,\"is_join\":1,"
                + "\"join_num\":3,\"sum_mileage\":\"30000\"},\"setinfo\":{},\"activityinfo\":{\"activity_id\":1,\"title\":\"春季跑\"},"
                + "\"circle_info\":[],\"list\":[]}");
        @SuppressWarnings("unchecked")
        ActivityController<GroupHomeActivity>[] controller = new ActivityController[1];
        GroupHomeActivity activity = open(controller);
        TestApiServer.waitFor(() -> activity.activityResponse != null);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        TextView prompt = activity.findViewById(R.id.btn_activity_none);

        assertTrue(prompt != null && prompt.isShown() && prompt.getHeight() > 0);
        controller[0].pause().stop().destroy();
    }
}
