package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Tagging a new runners' route (RouteTagActivity): the tags load from a server on this machine, at most three are chosen. */
@RunWith(RobolectricTestRunner.class)
public class RouteTagActivityTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private volatile String requestBody;
    private ServerSocket server;

    @Before
    public void setUp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.close();
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    private void serve(String envelope) throws Exception {
        byte[] body = DESUtils.encryptDES(envelope).getBytes(StandardCharsets.UTF_8);
        server = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                requestBody = readBody(s.getInputStream());
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(body);
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + server.getLocalPort());
        NetworkConfig.refreshServerUrl();
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) break;
            head.write(b);
        }
        int length = 0;
        for (String line : head.toString("ISO-8859-1").split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int r = in.read(body, n, length - n);
            if (r < 0) break;
            n += r;
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    private static TextView tag(ViewGroup tags, int i) {
        return (TextView) tags.getChildAt(i).findViewById(R.id.tv_content);
    }

    @Test
    public void tagsLoadAndAtMostThreeAreChosen() throws Exception {
        serve("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"flags\":["
                + "{\"flag_name\":\"湖景\"},{\"flag_name\":\"林荫\"},{\"flag_name\":\"平坦\"},{\"flag_name\":\"夜跑\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTagActivity.class).putExtra("image_id", 7);
        ActivityController<RouteTagActivity> controller = Robolectric.buildActivity(RouteTagActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RouteTagActivity activity = controller.setup().get();
        ViewGroup tags = activity.findViewById(R.id.childviewcontainer);

        for (int i = 0; i < 250 && tags.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, tags.getChildCount());
        assertEquals("湖景", tag(tags, 0).getText().toString());
        String sent = DESUtils.decryptDES(URLDecoder.decode(requestBody.split("&")[0].substring("APIDATA=".length()), "UTF-8"));
        assertTrue(sent, sent.contains("UserRunWay"));

        tag(tags, 0).performClick();
        tag(tags, 1).performClick();
        tag(tags, 2).performClick();
        assertNotNull(tag(tags, 2).getTag());
        // A fourth tag takes the place of the third chosen one.
        tag(tags, 3).performClick();
        assertNotNull(tag(tags, 0).getTag());
        assertNotNull(tag(tags, 1).getTag());
        assertNull(tag(tags, 2).getTag());
        assertNotNull(tag(tags, 3).getTag());
        // Clicking a chosen tag again lets it go.
        tag(tags, 0).performClick();
        assertNull(tag(tags, 0).getTag());
    }
}
