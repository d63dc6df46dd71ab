package com.milelio.shanpao.ui.groups.group.all;

import static org.junit.Assert.assertEquals;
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
import com.milelio.shanpao.ui.groups.group.create.GroupCreateRequest;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinRequest;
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
import java.util.List;

/** The group hall's requests against a server on this machine (at NetworkConfig's address). */
@RunWith(RobolectricTestRunner.class)
public class GroupHallLoadTest {

    private static final String KEY_SETTING = "shanpao.des.key.1";

    private HttpServer server;
    private volatile JSONObject sent;
    private final List<Object> answers = new ArrayList<>();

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

    /** Answers with the envelope around data and keeps the request's decrypted APIDATA. */
    private void serve(String data) throws Exception {
        final byte[] body = DESUtils.encryptDES("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":" + data + "}")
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
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Keeps each answer: the parsed response, or "failure:..." / "err:...". */
    private abstract class Answer<T> extends ResCallBack<T> {
        @Override
        public void onFailure(int statusCode, String error_msg, Throwable e) {
            answers.add("failure:" + error_msg);
        }

        @Override
        public void onSuccess(T response, String json) {
            answers.add(response);
        }

        @Override
        public void onErrCode(String errCode, String error_msg) {
            answers.add("err:" + errCode);
        }
    }

    private void postAndWait(Object request, ResCallBack<?> callback) throws InterruptedException {
        Request.post(RuntimeEnvironment.getApplication(), request, callback);
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hallLoadsNearbyGroupsFromTheServer() throws Exception {
        serve("{\"page\":0,\"count\":25,\"perpage\":10,\"type\":2,\"city\":\"北京\",\"list\":["
                + "{\"run_group_id\":7,\"name\":\"晨跑团\",\"is_official\":1,\"entry_num\":30},"
                + "{\"run_group_id\":9,\"name\":\"夜跑团\",\"group_status\":2}]}");
        RecommendGroupRequest request = new RecommendGroupRequest();
        request.page = 1;
        request.city = "北京";
        postAndWait(request, new Answer<GroupAllResponse>() { });

        GroupAllResponse response = (GroupAllResponse) answers.get(0);
        assertEquals(2, response.getList().size());
        assertEquals("晨跑团", response.getList().get(0).getName());
        assertEquals(1, response.getList().get(0).getIs_official());
        assertEquals(2, response.getList().get(1).getGroup_status());
        assertEquals(25, response.getCount());
        assertEquals(2, response.getType());
        assertEquals("北京", response.getCity());
        assertEquals("getNearbyList", sent.getString("opt"));
        assertEquals(1, sent.getInt("page"));
        assertEquals("北京", sent.getString("city"));
    }

    @Test
    public void creatingAGroupSendsTheFormAndReadsTheNewGroup() throws Exception {
        serve("{\"run_group_id\":42,\"name\":\"湖边跑团\",\"mark_id\":3}");
        GroupCreateRequest request = new GroupCreateRequest();
        request.setMark_id(3);
        request.setName("湖边跑团");
        request.setPhone("13800000000");
        request.setIntroduction("每周六早上绕湖跑");
        request.setProvince_code("110000");
        request.setCity_code("110100");
        request.setLat(39.9);
        request.setLon(116.4);
        request.setAddressInfo("湖边");
        postAndWait(request, new Answer<GroupCreateResponse>() { });

        assertEquals(42, ((GroupCreateResponse) answers.get(0)).getRun_group_id());
        assertEquals("runGroup", sent.getString("cmd"));
        assertEquals("createRunGroup", sent.getString("opt"));
        assertEquals("湖边跑团", sent.getString("name"));
        assertEquals("110100", sent.getString("city_code"));
        assertEquals(39.9, sent.getDouble("lat"), 1e-9);
    }

    @Test
    public void aNonMemberJoinsAnActivityByApplying() throws Exception {
        serve("\"\"");
        GroupGameJoinRequest request = new GroupGameJoinRequest();
        request.setActivity_id(5);
        request.setRun_group_id(7);
        request.setContent("想参加");
        request.isVisit();
        postAndWait(request, new Answer<Object>() { });

        assertEquals("applyJoinActivity", sent.getString("opt"));
        assertEquals(5, sent.getInt("activity_id"));
        assertEquals("想参加", sent.getString("content"));
    }
}
