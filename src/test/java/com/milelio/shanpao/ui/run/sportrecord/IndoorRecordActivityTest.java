package com.milelio.shanpao.ui.run.sportrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The indoor record list, opened as GoTo opens it, asks the server for the user's indoor records. */
@RunWith(RobolectricTestRunner.class)
public class IndoorRecordActivityTest {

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
    public void asksForTheIndoorRecords() throws Exception {
        server.serve("10000", "[]");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toIndoorRecordActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IndoorRecordActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(IndoorRecordActivity.class, intent).setup();
        TestApiServer.waitFor(() -> server.sent != null);

        assertEquals("indoor", server.sent.getString("cmd"));
        assertEquals("getMotionList", server.sent.getString("opt"));
        assertEquals(42, server.sent.getInt("user_id"));
    }
}
