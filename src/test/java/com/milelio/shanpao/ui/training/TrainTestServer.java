package com.milelio.shanpao.ui.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The training API served on this machine at NetworkConfig's address: one fixed answer, the last request kept. */
public final class TrainTestServer {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    public volatile JSONObject sent;

    /** Sets up the app's layers; call in @Before. */
    public static void initApp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    /** Answers every request with the envelope {result, data}. */
    public TrainTestServer serve(String result, String data) throws Exception {
        final byte[] body = DESUtils.encryptDES("{\"result\":\"" + result + "\",\"result_err_msg\":\"\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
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
        return this;
    }

    /** Runs the main looper until done says so (at most 5 s). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
