package app.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.component.network.NetworkConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** 支付中心请求：地址取自服务器设置，由本机的计费替身应答未支付 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtil2Test {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 计费替身：任何支付查询都答未支付
        server.createContext("/pay-web/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            requests.add(exchange.getRequestURI().getPath() + " " + new String(bos.toByteArray(), StandardCharsets.UTF_8));
            byte[] body = "{\"retCode\":\"000000\",\"payStatus\":\"UNPAID\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(NetworkConfig.KEY_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
        NetworkConfig.refreshServerUrl();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    private Message awaitMessage() throws InterruptedException {
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return messages.get(0);
    }

    @Test
    public void postAsync_reachesConfiguredPayServer_andAnswersUnpaid() throws Exception {
        HttpUtil2.postAsync("{\"orderId\":\"1\"}",
                "https://pay.example:8080/pay-web/query/queryPayInfo.do", 20005, handler);
        Message msg = awaitMessage();
        assertEquals(20005, msg.what);
        assertEquals("{\"retCode\":\"000000\",\"payStatus\":\"UNPAID\"}", msg.obj);
        assertEquals("/pay-web/query/queryPayInfo.do {\"orderId\":\"1\"}", requests.get(0));
    }

    @Test
    public void serverErrorAndUnknownMethod_areReportedAsCodes() throws Exception {
        // 非200应答发送2000，携带HTTP状态码
        HttpUtil2.handleResponse(20005, handler,
                HttpUtil2.openConnection2(1, "https://pay.example:8080/broken", "{}"));
        Message msg = awaitMessage();
        assertEquals(2000, msg.what);
        assertEquals(500, msg.obj);
        // 请求方式不是0/1时没有连接，发送1000
        messages.clear();
        assertNull(HttpUtil2.openConnection2(2, "https://pay.example:8080/pay-web/x", "{}"));
        HttpUtil2.handleResponse(20005, handler, null);
        assertEquals(1000, awaitMessage().what);
    }

    /** 设置密码：计费替身的应答不是签名报文时，调用方收到服务器异常，不再一直等 */
    @Test
    public void anUnreadablePasswordAnswer_reachesTheCallerAsAFailure() throws Exception {
        final List<String> results = new ArrayList<>();
        new PasswordSetter(RuntimeEnvironment.getApplication(), "test").setPassword("{}",
                new SignedMessage.MessageCallback() {
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        results.add(errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        results.add("ok");
                    }
                });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("/pay-web/usercenter/userSetPwdNew {}", requests.get(0));
        assertEquals("[S003 服务器异常，请稍后重试~]", results.toString());
    }
}
