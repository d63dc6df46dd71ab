package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteItem;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.RouteListResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The nearby route list (routeListService/getMoreRouteInfo, as MoreRouteFragmentNearby asks it) loads from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RouteListLoadTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private final List<String> calls = new ArrayList<>();
    private final List<RouteItem> routes = new ArrayList<>();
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

    @Test
    public void nearbyRoutesLoadFromTheServerAnswer() throws Exception {
        serve("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"route_num\":2,\"list\":["
                + "{\"type\":2,\"route_id\":11,\"route_name\":\"玄武湖环湖\",\"mileage\":9800,\"complete_num\":35},"
                + "{\"type\":2,\"route_id\":12,\"route_name\":\"明城墙\",\"mileage\":5200,\"complete_num\":8}]}}");

        Map<String, Object> params = Request.createParams("routeListService", "getMoreRouteInfo");
        params.put("perpage", 40);
        params.put("page", 0);
        params.put("type", 2);
        Request.postNoCache(RuntimeEnvironment.getApplication(), params, new ResCallBack<RouteListResp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                calls.add("failure:" + responseString);
            }

            @Override
            public void onSuccess(RouteListResp object, String responseString) {
                calls.add("success");
                routes.addAll(object.list);
            }

            @Override
            public void onErrCode(String code, String msg) {
                calls.add("err:" + code);
            }
        });
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("success", calls.get(0));
        assertEquals(2, routes.size());
        assertEquals("玄武湖环湖", routes.get(0).route_name);
        assertEquals(9800, routes.get(0).mileage);
        assertEquals(35, routes.get(0).dakaCount);
        assertEquals(12, routes.get(1).route_id);
        assertNotNull(requestBody);
        String apiData = URLDecoder.decode(requestBody.split("&")[0].substring("APIDATA=".length()), "UTF-8");
        String sent = DESUtils.decryptDES(apiData);
        assertTrue(sent, sent.contains("getMoreRouteInfo") && sent.contains("routeListService"));
    }
}
