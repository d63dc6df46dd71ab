package com.milelio.shanpao.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.UserCallInfoBean;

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

/** The phone-bill records of the wallet (MyCallDetailActivity) load by month from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCallDetailActivityTest {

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

    private MyCallDetailActivity open() {
        UserCallInfoBean info = new UserCallInfoBean();
        info.phone = "13800000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCallDetailActivity.class)
                .putExtra("USERCALLINFOBEAN", info);
        ActivityController<MyCallDetailActivity> controller = Robolectric.buildActivity(MyCallDetailActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The screen's own empty text, beside the list (other R.id.text views stand in the title and the list footer). */
    private static View emptyText(MyCallDetailActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.swipe).getParent();
        return root.getChildAt(1);
    }

    private static void waitFor(MyCallDetailActivity activity, Runnable check) throws Exception {
        AssertionError last = null;
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
            }
        }
        throw last;
    }

    @Test
    public void billsLoadGroupedByMonth() throws Exception {
        serve("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"list\":["
                + "{\"month\":201806,\"month_total_bills\":\"10\",\"month_exchange_bills\":\"5\",\"month_expire_bills\":\"0\",\"bill_detail_list\":["
                + "{\"bill_type\":1,\"money\":\"10.00\",\"remarks\":\"跑步奖励\",\"status\":1,\"create_time\":1528000000},"
                + "{\"bill_type\":2,\"money\":\"5.00\",\"status\":1,\"create_time\":1529000000}]},"
                + "{\"month\":201805,\"month_total_bills\":\"3\",\"month_exchange_bills\":\"0\",\"month_expire_bills\":\"0\",\"bill_detail_list\":["
                + "{\"bill_type\":1,\"money\":\"3.00\",\"remarks\":\"签到奖励\",\"status\":1,\"create_time\":1526000000}]}]}}");
        MyCallDetailActivity activity = open();
        PinnedHeaderExpandableListView list = activity.findViewById(R.id.call_list);
        View empty = emptyText(activity);

        waitFor(activity, () -> assertEquals(2, list.getExpandableListAdapter().getGroupCount()));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        String apiData = URLDecoder.decode(requestBody.split("&")[0].substring("APIDATA=".length()), "UTF-8");
        String sent = DESUtils.decryptDES(apiData);
        assertTrue(sent, sent.contains("getCallBill") && sent.contains("13800000000"));
    }

    @Test
    public void aServerErrorShowsTheEmptyText() throws Exception {
        serve("{\"result\":\"20001\",\"result_err_msg\":\"err\",\"data\":{}}");
        MyCallDetailActivity activity = open();
        View empty = emptyText(activity);

        waitFor(activity, () -> assertEquals(View.VISIBLE, empty.getVisibility()));
        assertEquals(View.GONE, activity.findViewById(R.id.call_list).getVisibility());
    }
}
