package com.milelio.shanpao.ui.groups.group.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Group members: the group's creator toggles an edit mode that shows the batch bar (select all, delete). */
@RunWith(RobolectricTestRunner.class)
public class GroupNewMembersActivityTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /** The members screen as the group's page opens it for the group's creator. */
    private static ActivityController<GroupNewMembersActivity> openAsCreator() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        GroupBaseInfo group = new GroupBaseInfo();
        group.run_group_id = 5;
        group.is_creator = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupNewMembersActivity(host, group, 30.5, 114.3);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();

        ActivityController<GroupNewMembersActivity> controller = Robolectric.buildActivity(GroupNewMembersActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup();
    }

    @Test
    public void creatorTogglesTheBatchBar() {
        ActivityController<GroupNewMembersActivity> controller = openAsCreator();
        GroupNewMembersActivity activity = controller.get();
        View bar = activity.findViewById(R.id.rl_run_group_batch_operation_bar);
        assertEquals(View.GONE, bar.getVisibility());

        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void editAndSortSitRightOfBackAndTheSortPictureOpensTheSorts() {
        GroupNewMembersActivity activity = openAsCreator().get();
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        View back = activity.findViewById(R.id.title_left_action);
        TextView edit = activity.findViewById(R.id.tv_left);
        ImageView sort = activity.findViewById(R.id.iv_right);
        int[] backAt = new int[2];
        int[] editAt = new int[2];
        int[] sortAt = new int[2];
        back.getLocationInWindow(backAt);
        edit.getLocationInWindow(editAt);
        sort.getLocationInWindow(sortAt);

        assertEquals("编辑", edit.getText().toString());
        assertTrue(editAt[0] >= backAt[0] + back.getWidth() && sortAt[0] >= editAt[0] + edit.getWidth());
        assertTrue(sort.getDrawable() != null && sort.getWidth() > 0 && sort.getHeight() > 0);
        sort.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_group_minimum));
    }

    @Test
    public void theSortMenuShowsItsTwoOptionsOnALightGroundAndATapSortsFewestFirst() throws Exception {
        GroupNewMembersActivity activity = openAsCreator().get();
        server.serve("10000", "{\"count\":2,\"list\":[{\"user_id\":7,\"nick_name\":\"晨跑者\",\"contribute_mileage\":2000},"
                + "{\"user_id\":8,\"nick_name\":\"夜跑者\",\"contribute_mileage\":1000}]}");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list's first load
        ListView list = activity.findViewById(R.id.xlist);
        TestApiServer.waitFor(() -> list.getCount() > 3); // the two members beside its header and footers
        activity.findViewById(R.id.iv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the menu's window is attached
        Dialog menu = ShadowDialog.getLatestDialog();
        View window = menu.getWindow().getDecorView();
        TestApiServer.layOut(window);
        View most = menu.findViewById(R.id.ll_group_maximum);
        View fewest = menu.findViewById(R.id.ll_group_minimum);
        assertEquals(0, most.getTop());
        View ground = fewest;
        while (ground.getBackground() == null) ground = (View) ground.getParent();
        int colour = ((ColorDrawable) ground.getBackground()).getColor();
        assertTrue(Color.alpha(colour) == 255 && Color.luminance(colour) > 0.8f);

        server.serve("10000", "{\"count\":2,\"list\":[]}");
        TestApiServer.tap(fewest);
        TestApiServer.waitFor(() -> server.firstSent("getRunGroupMembers") != null);
        assertEquals(2, server.firstSent("getRunGroupMembers").getInt("sort"));
        assertFalse(menu.isShowing());
    }
}
