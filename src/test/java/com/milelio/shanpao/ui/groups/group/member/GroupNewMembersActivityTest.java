package com.milelio.shanpao.ui.groups.group.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
}
