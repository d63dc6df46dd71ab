package cn.zendarel.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.jni.des.DESUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SPHttp: the encrypted form post to the configured server and the response envelope it hands back. */
@RunWith(RobolectricTestRunner.class)
public class SPHttpTest {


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
        TestApiServer.initApp();
    }

    private static <T> SPResponse<T> await(NetworkLiveData<SPResponse<T>> data) throws InterruptedException {
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static TestApiServer serve(int status, String body) throws Exception {
        return new TestApiServer().serveRaw(status, body);
    }

    @Test
    public void postsEncryptedRequestAndDeliversDecodedEnvelope() throws Exception {
        String envelope = "{\"result\":10000,\"result_err_msg\":\"\",\"data\":{\"name\":\"晨跑\"}}";
        try (TestApiServer server = serve(200, DESUtils.encryptDES(envelope))) {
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
        try (TestApiServer ignored = serve(200, DESUtils.encryptDES(envelope))) {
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
        try (TestApiServer ignored = serve(404, "")) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertEquals(Integer.valueOf(NetworkResultCode.FAIL_SERVER_NOT_FOUND.code), response.failCode);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_server_not_found), response.message);
        }
    }

    @Test
    public void undecryptableReplyIsDataFailure() throws Exception {
        try (TestApiServer ignored = serve(200, "not encrypted")) {
            NetworkLiveData<SPResponse<Pong>> data = new NetworkLiveData<SPResponse<Pong>>() {};
            SPHttp.postNoCache(new PingRequest(), data);

            SPResponse<Pong> response = await(data);
            assertEquals(Integer.valueOf(NetworkResultCode.FAIL_DATA.code), response.failCode);
            assertTrue(response.message.length() > 0);
        }
    }
}
