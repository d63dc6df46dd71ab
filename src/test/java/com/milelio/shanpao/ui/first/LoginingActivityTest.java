package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.ThirdPlatform;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.user.XmlParser;
import cn.zendarel.component.user.bean.TokenValidateRsp;

import com.milelio.jni.des.DESOldUtils;
import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.login.LoginingTask;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        System.clearProperty("shanpao.des.key.2");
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

    @Test
    public void aMiguSdkLoginReportsTheMiguLoginTypeAndGoesHome() throws Exception {
        // the token check (CMCC, old DES and XML) and the app's API answer apart: one server answers each
        System.setProperty("shanpao.des.key.2", "1a2b3c4d5e6f7081");
        List<JSONObject> sent = new CopyOnWriteArrayList<>();
        HttpServer cmccAndApi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cmccAndApi.createContext("/", exchange -> {
            String answer;
            try {
                String body = read(exchange.getRequestBody());
                if (exchange.getRequestURI().getPath().startsWith("/sms/")) {
                    answer = DESOldUtils.encryptDES("<tokenValidateRsp><resultCode>0</resultCode><identityID>id-9</identityID>"
                            + "<msisdn>13800138000</msisdn><loginIDType>0</loginIDType><passID>p-9</passID></tokenValidateRsp>");
                } else {
                    for (String pair : body.split("&")) {
                        if (pair.startsWith("APIDATA=")) {
                            sent.add(new JSONObject(DESUtils.decryptDES(URLDecoder.decode(pair.substring(8), "UTF-8"))));
                        }
                    }
                    // a user who, logging in any other way, would be asked to bind a phone
                    answer = DESUtils.encryptDES("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":"
                            + "[{\"user_id\":77,\"nick_name\":\"跑友\",\"weight\":60,\"height\":170,\"is_bind\":1}]}");
                }
            } catch (Exception e) {
                answer = "";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        cmccAndApi.start();
        Field single = MobileHttp.class.getDeclaredField("mHttp");
        single.setAccessible(true);
        try {
            System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + cmccAndApi.getAddress().getPort());
            NetworkConfig.refreshServerUrl();
            HttpUtil.init(NetworkConfig.getServerUrl(), null);
            // MobileHttp keeps the address it read when first made (once a start): make it anew
            single.set(null, null);
            Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();

            LoginingTask.openLoginActivity();
            // the SDK's login page hands back its token
            Field onToken = __MiguAuth.class.getDeclaredField("sLoginTokenListener");
            onToken.setAccessible(true);
            ((__MiguAuth.OnTokenListener) onToken.get(null)).onToken("tk");
            TestApiServer.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null && loginReport(sent) != null);

            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertNotNull("the login went nowhere", next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            JSONObject report = loginReport(sent);
            assertNotNull("the login was not reported", report);
            assertEquals(AppLoginer.getUpdateType(AppLoginer.LOGIN_TYPE_MIGU_SDK), report.getInt("login_log_type"));
        } finally {
            cmccAndApi.stop(0);
            single.set(null, null);
        }
    }

    private static JSONObject loginReport(List<JSONObject> sent) {
        for (JSONObject request : sent) {
            if ("updateUserLoginTime".equals(request.optString("opt"))) return request;
        }
        return null;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
