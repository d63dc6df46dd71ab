package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Profile: the self-introduction is sent to the server, kept in the signed-in user and handed back as OK. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalDescActivityTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";
    private ServerSocket server;

    @Before
    public void setUp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setPerson_desc("晨跑爱好者");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    /** Answers every request with the same DES-encrypted envelope. */
    private void serve(String envelope) throws Exception {
        byte[] body = DESUtils.encryptDES(envelope).getBytes(StandardCharsets.UTF_8);
        server = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    s.getInputStream().read(new byte[65536]);
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + server.getLocalPort());
        NetworkConfig.refreshServerUrl();
    }

    private static EditPersonalDescActivity launch() {
        ActivityController<EditPersonalDescActivity> controller = Robolectric.buildActivity(EditPersonalDescActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedIntroductionIsKeptInTheUserAndReturnsOk() throws Exception {
        serve("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":\"\"}");
        EditPersonalDescActivity activity = launch();
        EditText desc = activity.findViewById(R.id.et_desc);
        assertEquals("晨跑爱好者", desc.getText().toString());

        desc.setText("每周跑三次");
        activity.findViewById(R.id.btn_save).performClick();
        waitUntilFinishing(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("每周跑三次", UserInfo.get().getPerson_desc());
    }
}
