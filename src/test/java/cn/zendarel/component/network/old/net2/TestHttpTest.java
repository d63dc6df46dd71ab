package cn.zendarel.component.network.old.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The old callback API (Request.post with a typed ResCallBack) over TestHttp against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TestHttpTest {

    static class Pong {
        String name;
    }

    private final List<String> calls = new ArrayList<>();
    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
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
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"name\":\"晨跑\"}}");
        postAndWait();
        assertEquals("success:晨跑", calls.get(0));
    }

    @Test
    public void serverCodeGoesToOnErrCodeAndItsMessageIsKept() throws Exception {
        server.serveEnvelope("{\"result\":\"40001\",\"result_err_msg\":\"参数错误\",\"data\":\"\"}");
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
