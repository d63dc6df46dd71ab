package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.ThirdPlatform;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.user.XmlParser;
import cn.zendarel.component.user.bean.TokenValidateRsp;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Migu token login asks the server for the account and goes home; a user with no login phone goes to bind one. */
@RunWith(RobolectricTestRunner.class)
public class LoginingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aMiguTokenLogsInWithTheServerAndTheUserLandsOnHome() throws Exception {
        server.serve("10000", "[{\"user_id\":77,\"nick_name\":\"跑友\",\"weight\":60,\"height\":170}]");
        Intent intent = new Intent().putExtra("third_platform", ThirdPlatform.MIGU_AUTH_SDK).putExtra("token", "tk");
        LoginingActivity activity = Robolectric.buildActivity(LoginingActivity.class, intent).create().get();
        // what the CMCC service answers for a valid token
        TokenValidateRsp rsp = XmlParser.parseObject(TokenValidateRsp.class, "<tokenValidateRsp><identityID>id-9</identityID>"
                + "<msisdn>13800138000</msisdn><loginIDType>0</loginIDType><passID>p-9</passID></tokenValidateRsp>", "tokenValidateRsp");

        activity.login(rsp, null);
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the login went nowhere", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPService.getUserService().isLogined());
        assertEquals(77, UserInfo.get().getUser_id());
        assertEquals("跑友", UserInfo.get().getNick_name());
        // no user name came back: the phone of the token stands for it
        assertEquals("13800138000", UserInfo.get().getUser_name());
    }

    @Test
    public void theLoggedInUserIsSavedThenAskedToBindAPhone() {
        Intent intent = new Intent().putExtra("third_platform", ThirdPlatform.WEIXIN);
        LoginingActivity activity = Robolectric.buildActivity(LoginingActivity.class, intent).create().get();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setIs_bind(1);

        activity.saveUserInfoAndNext(user);

        assertTrue(SPService.getUserService().isLogined());
        assertEquals(42, UserInfo.get().getUser_id());
        assertEquals(67.7, UserInfo.get().getWeight(), 0.001);
        // the screens that still read the application's user see the same one
        assertEquals(42, ShanPaoApplication.sUserInfo.getUser_id());
        assertEquals(BindLoginPhoneNumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
