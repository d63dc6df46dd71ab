package com.milelio.shanpao.ui.motion.motionrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The step record list, opened as GoTo opens it, shows the user's step statistics in its header. */
@RunWith(RobolectricTestRunner.class)
public class StepRecordActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stepStatisticsAreShown() throws Exception {
        server.serve("10000", "{\"step_numbers\":10000,\"max_step_numbers\":8000,\"list\":[]}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toStepRecordActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StepRecordActivity.class.getName(), intent.getComponent().getClassName());

        final StepRecordActivity activity = Robolectric.buildActivity(StepRecordActivity.class, intent).setup().get();
        final TextView best = (TextView) activity.findViewById(R.id.tv_day_step);
        TestApiServer.waitFor(() -> "8000".contentEquals(best.getText()));

        assertEquals("8000", best.getText().toString());
        assertEquals("UserCenter", server.sent.getString("cmd"));
    }
}
