package com.milelio.shanpao.ui.groups.group.step.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Step competition: the colonel names it, the server starts it, and its detail page opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupStepCreateActivityTest {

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
    public void creatingAStepCompetitionOpensItsDetail() throws Exception {
        server.serve("10000", "{\"step_id\":99}");
        // the start (InitializeUtils) hands the server address to the old screens' Request
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toGroupCreateStepActivity(from, 7);
        Intent start = shadowOf(from).getNextStartedActivity();
        GroupStepCreateActivity activity = Robolectric.buildActivity(GroupStepCreateActivity.class, start).setup().get();

        ((EditText) activity.findViewById(R.id.et_name)).setText("万步走");
        activity.findViewById(R.id.btn_apply).performClick();
        TestApiServer.waitFor(() -> activity.isFinishing());

        // the request names the group, the title and the default daily target
        assertEquals(7, server.sent.getInt("group_id"));
        assertEquals("万步走", server.sent.getString("title"));
        assertEquals(8000, server.sent.getInt("steps_rule"));
        assertEquals(2, server.sent.getInt("is_reward"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupStepDetailWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(99, next.getIntExtra("step_id", 0));
    }
}
