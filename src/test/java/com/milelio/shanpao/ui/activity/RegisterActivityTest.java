package com.milelio.shanpao.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A registration that the server accepts saves the phone of the old login screen, and no password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aRegistrationKeepsThePhoneAndNoPassword() throws Exception {
        TestApiServer.initApp();
        try (TestApiServer server = new TestApiServer()) {
            server.serve("10000", "{\"user_id\":12,\"user_token\":\"tk-12\"}");
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_phoneNumber)).setText("13800138000");
            ((EditText) activity.findViewById(R.id.et_password)).setText("abc12345");
            activity.findViewById(R.id.bt_register_turn).performClick();
            TestApiServer.waitFor(activity::isFinishing);

            assertEquals("register", server.sent.getString("opt"));
            SharedPreferences login = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            assertEquals("13800138000", login.getString("phone", null));
            assertEquals("", login.getString("pwd", null));
        } finally {
            ShanPaoApplication.sUserInfo = null;
        }
    }
}
