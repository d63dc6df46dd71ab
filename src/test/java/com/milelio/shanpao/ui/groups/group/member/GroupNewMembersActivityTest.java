package com.milelio.shanpao.ui.groups.group.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** Group members: the group's creator toggles an edit mode that shows the batch bar (select all, delete). */
@RunWith(RobolectricTestRunner.class)
public class GroupNewMembersActivityTest {

    private final TestApiServer server = new TestApiServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void creatorTogglesTheBatchBar() {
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
        GroupNewMembersActivity activity = controller.setup().get();
        View bar = activity.findViewById(R.id.rl_run_group_batch_operation_bar);
        assertEquals(View.GONE, bar.getVisibility());

        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.tv_left).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        controller.pause().stop().destroy();
    }
}
