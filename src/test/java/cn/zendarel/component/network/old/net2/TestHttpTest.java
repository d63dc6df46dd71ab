package cn.zendarel.component.network.old.net2;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The old callback API (Request.post with a typed ResCallBack) over TestHttp against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TestHttpTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    static class Pong {
        String name;
    }

    private final List<String> calls = new ArrayList<>();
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

    /** Answers every request with the same DES-encrypted envelope. */
    private void serve(String envelope) throws Exception {
        byte[] body = DESUtils.encryptDES(envelope).getBytes(StandardCharsets.UTF_8);
        server = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    byte[] buffer = new byte[65536];
                    s.getInputStream().read(buffer);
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

    private void postAndWait() throws InterruptedException {
        Map<String, Object> request = new HashMap<>();
        request.put("cmd", "user");
        request.put("opt", "ping");
        Request.post(RuntimeEnvironment.getApplication(), request, new ResCallBack<Pong>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                calls.add("failure:" + error_msg);
            }

            @Override
            public void onSuccess(Pong pong, String response) {
                calls.add("success:" + pong.name);
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
                calls.add("err:" + errCode);
            }
        });
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successParsesDataIntoTheCallbackType() throws Exception {
        serve("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"name\":\"晨跑\"}}");
        postAndWait();
        assertEquals("success:晨跑", calls.get(0));
    }

    @Test
    public void serverCodeGoesToOnErrCodeAndItsMessageIsKept() throws Exception {
        serve("{\"result\":\"40001\",\"result_err_msg\":\"参数错误\",\"data\":\"\"}");
        postAndWait();
        assertEquals("err:40001", calls.get(0));
        assertEquals("参数错误", Codes.GetCode("40001"));
    }

    @Test
    public void unreachableServerIsFailure() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://localhost:" + port);
        NetworkConfig.refreshServerUrl();
        postAndWait();
        assertTrue(calls.get(0), calls.get(0).startsWith("failure:"));
    }
}
