package com.milelio.shanpao.ui.run.runresult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old result screen, opened from the indoor record list, asks the server for the record and shows it. */
@RunWith(RobolectricTestRunner.class)
public class RunResultActivity2Test {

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
    public void indoorRecordIsFetchedAndShown() throws Exception {
        server.serve("10000", "{\"motion_id\":88,\"time_use\":1800,\"run_mileage\":5230,\"finish_time\":1700000000,"
                + "\"average_speed\":5.5,\"user_info\":{\"user_id\":42,\"nick_name\":\"晨跑者\"}}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("fromwhere", "IndoorRecordActivity").putExtra("motion_id", "88");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.tv_nickname) != null);

        assertEquals("indoor", server.sent.getString("cmd"));
        assertEquals("getMotionDetail", server.sent.getString("opt"));
        assertEquals(88, server.sent.getInt("motion_id"));
        assertEquals(1, server.sent.getInt("is_get_path"));
        assertEquals("晨跑者", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(5230, activity.getGetMotionDetailResponse().getRun_mileage());
    }
}
