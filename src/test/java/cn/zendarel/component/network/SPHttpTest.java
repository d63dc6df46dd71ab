package cn.zendarel.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SPHttp: the encrypted form post to the configured server and the response envelope it hands back. */
@RunWith(RobolectricTestRunner.class)
public class SPHttpTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    static class PingRequest extends AbstractRequest {
        @Override
        protected void initAPIName() {
            cmd = "user";
            opt = "ping";
        }
    }

    static class Pong {
        String name;
    }

    @Before
    public void setUp() {
        System.setProperty(KEY_SETTING, "0f1e2d3c4b5a6978");
        // as the program starts: configuration and log first, then the services
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    @After
    public void tearDown() {
        System.clearProperty(KEY_SETTING);
        System.clearProperty(NetworkConfig.KEY_SERVER);
        NetworkConfig.refreshServerUrl();
    }

    private static <T> SPResponse<T> await(NetworkLiveData<SPResponse<T>> data) throws InterruptedException {
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static LocalHttpServer serve(int status, String body) throws Exception {
        LocalHttpServer server = new LocalHttpServer(status, body);
        System.setProperty(NetworkConfig.KEY_SERVER, server.url());
        NetworkConfig.refreshServerUrl();
        return server;
    }

    @Test
    public void postsEncryptedRequestAndDeliversDecodedEnvelope() throws Exception {
        String envelope = "{\"result\":10000,\"result_err_msg\":\"\",\"data\":{\"name\":\"晨跑\"}}";
        try (LocalHttpServer server = serve(200, DESUtils.encryptDES(envelope))) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertNotNull(response);
            assertNull(response.failCode);
            assertEquals(NetworkResultCode.SUCCESS.code, response.resultCode);
            assertEquals("晨跑", response.data.name);

            // sent DES-encrypted with the api version; a visitor's request is marked as a guest's
            assertEquals(NetworkConfig.getApiVersion(), server.form.get("api_version"));
            JSONObject sent = new JSONObject(DESUtils.decryptDES(server.form.get("APIDATA")));
            assertEquals("user", sent.getString("cmd"));
            assertEquals("ping", sent.getString("opt"));
            assertEquals("1", sent.getString("is_guest"));
        }
    }

    @Test
    public void serverErrorCodeComesBackAsResultNotFailure() throws Exception {
        String envelope = "{\"result\":40001,\"result_err_msg\":\"参数错误\",\"data\":null}";
        try (LocalHttpServer ignored = serve(200, DESUtils.encryptDES(envelope))) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertNull(response.failCode);
            assertEquals(40001, response.resultCode);
            assertEquals("参数错误", response.message);
        }
    }

    @Test
    public void missingServerPageIsServerNotFoundFailure() throws Exception {
        try (LocalHttpServer ignored = serve(404, "")) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertEquals(Integer.valueOf(NetworkResultCode.FAIL_SERVER_NOT_FOUND.code), response.failCode);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_server_not_found), response.message);
        }
    }

    @Test
    public void undecryptableReplyIsDataFailure() throws Exception {
        try (LocalHttpServer ignored = serve(200, "not encrypted")) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertEquals(Integer.valueOf(NetworkResultCode.FAIL_DATA.code), response.failCode);
            assertTrue(response.message.length() > 0);
        }
    }
}
