package com.milelio.shanpao.ui.home.sport.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The likes list of a step record (stepFindRankService/getFollowClickList) from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MineFavorActivityTest {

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

    private MineFavorActivity open(String envelope) throws Exception {
        serve(envelope);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavorActivity.class)
                .putExtra("user_id", 42L).putExtra("record_id", 7L);
        MineFavorActivity activity = Robolectric.buildActivity(MineFavorActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_favor);
        View empty = activity.findViewById(R.id.ll_empty);
        for (int i = 0; i < 250 && list.getVisibility() != View.GONE && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void likesOfTheRecordAreListed() throws Exception {
        MineFavorActivity activity = open("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"follow_click_list\":["
                + "{\"user_id\":5,\"nick_name\":\"晨跑小王\",\"praise_time\":\"08:30\"},"
                + "{\"user_id\":6,\"nick_name\":\"夜跑阿李\",\"praise_time\":\"21:05\"}]}}");

        RecyclerView list = activity.findViewById(R.id.rv_favor);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        String apiData = URLDecoder.decode(requestBody.split("&")[0].substring("APIDATA=".length()), "UTF-8");
        String sent = DESUtils.decryptDES(apiData);
        assertTrue(sent, sent.contains("getFollowClickList") && sent.contains("\"record_id\":7"));
    }

    @Test
    public void noLikesShowsTheEmptyView() throws Exception {
        MineFavorActivity activity = open("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"follow_click_list\":[]}}");

        assertEquals(View.GONE, activity.findViewById(R.id.rv_favor).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
