package com.milelio.shanpao.ui.equip.main.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManageModelListener;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The device hub asks the server for the user's devices and lists what it answers. */
@RunWith(RobolectricTestRunner.class)
public class EquipsManageModelImplTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    private volatile JSONObject sent;
    private ArrayList<EquipConfigDataItem> listed;
    private int listedType = -1;
    private int listedEquipType = -1;
    private int loading;

    private final IEquipsManageModelListener listener = new IEquipsManageModelListener() {
        @Override
        public void showLoading() {
            loading++;
        }

        @Override
        public void dismissLoading() {
            loading--;
        }

        @Override
        public void setAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> all, ArrayList<EquipConfigDataItem> hot, int type) {
        }

        @Override
        public void setEquipList(ArrayList<EquipConfigDataItem> list, int type, int equipType) {
            listed = list;
            listedType = type;
            listedEquipType = equipType;
        }
    };

    @Before
    public void setUp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    @Test
    public void boundDevicesFromTheServerAreListed() throws Exception {
        serve("10000", "{\"list\":[{\"name\":\"咪咕手环\",\"third_type\":10,\"status\":1,\"device_name\":\"MG-01\"},"
                + "{\"name\":\"颂拓\",\"third_type\":9,\"status\":0}]}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();

        assertEquals("deviceInfoService", sent.getString("cmd"));
        assertEquals("getDeviceCatalog", sent.getString("opt"));
        assertEquals(1, sent.getInt("type"));
        assertEquals(3, sent.getInt("classify_type"));
        assertEquals(2, listed.size());
        assertEquals("咪咕手环", listed.get(0).name);
        assertEquals(1, listed.get(0).status);
        assertEquals(10, listed.get(0).third_type);
        assertEquals(9, listed.get(1).third_type);
        assertEquals(1, listedType);
        assertEquals(3, listedEquipType);
    }

    @Test
    public void emptyListOrErrorCodeLeavesTheListAlone() throws Exception {
        serve("10000", "{\"list\":[]}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();
        assertNull(listed);
        server.stop(0);

        serve("601001", "{}");
        new EquipsManageModelImpl(RuntimeEnvironment.getApplication(), listener).requestEquipConfigData(1, 3);
        waitUntilDone();
        assertNull(listed);
        assertEquals(0, loading);
    }

    private void serve(String result, String data) throws Exception {
        final byte[] body = DESUtils.encryptDES("{\"result\":\"" + result + "\",\"result_err_msg\":\"\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        sent = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    if (pair.startsWith("APIDATA=")) {
                        sent = new JSONObject(DESUtils.decryptDES(URLDecoder.decode(pair.substring(8), "UTF-8")));
                    }
                }
            } catch (Exception ignored) {
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
    }

    /** Runs the main looper until the request has come back (at most 5 s). */
    private void waitUntilDone() throws Exception {
        for (int i = 0; i < 250 && (sent == null || loading != 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
