package com.milelio.shanpao.ui.groups.group.yao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Group invite: the invite message from the chat opens as a dialog screen showing the invitation. */
@RunWith(RobolectricTestRunner.class)
public class GroupYaoMsgActivityTest {

    @Test
    public void showsTheInvitation() {
        TestApiServer.initApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupYaoMsgActivity.class)
                .putExtra("content", "邀请你加入晨跑团").putExtra("run_group_id", 5).putExtra("inviter_user_id", 7);
        ActivityController<GroupYaoMsgActivity> controller = Robolectric.buildActivity(GroupYaoMsgActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupYaoMsgActivity activity = controller.setup().get();

        assertEquals("邀请你加入晨跑团", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        controller.pause().stop().destroy();
    }
}
