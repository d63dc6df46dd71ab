package com.milelio.shanpao.ui.groups.group.all;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateRequest;
import com.milelio.shanpao.ui.groups.group.create.GroupCreateResponse;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameJoinRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The group hall's requests against a server on this machine (at NetworkConfig's address). */
@RunWith(RobolectricTestRunner.class)
public class GroupHallLoadTest {

    private final TestApiServer server = new TestApiServer();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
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
        server.serve("10000", "{\"page\":0,\"count\":25,\"perpage\":10,\"type\":2,\"city\":\"北京\",\"list\":["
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
        assertEquals("getNearbyList", server.sent.getString("opt"));
        assertEquals(1, server.sent.getInt("page"));
        assertEquals("北京", server.sent.getString("city"));
    }

    @Test
    public void creatingAGroupSendsTheFormAndReadsTheNewGroup() throws Exception {
        server.serve("10000", "{\"run_group_id\":42,\"name\":\"湖边跑团\",\"mark_id\":3}");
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
        assertEquals("runGroup", server.sent.getString("cmd"));
        assertEquals("createRunGroup", server.sent.getString("opt"));
        assertEquals("湖边跑团", server.sent.getString("name"));
        assertEquals("110100", server.sent.getString("city_code"));
        assertEquals(39.9, server.sent.getDouble("lat"), 1e-9);
    }

    @Test
    public void aNonMemberJoinsAnActivityByApplying() throws Exception {
        server.serve("10000", "\"\"");
        GroupGameJoinRequest request = new GroupGameJoinRequest();
        request.setActivity_id(5);
        request.setRun_group_id(7);
        request.setContent("想参加");
        request.isVisit();
        postAndWait(request, new Answer<Object>() { });

        assertEquals("applyJoinActivity", server.sent.getString("opt"));
        assertEquals(5, server.sent.getInt("activity_id"));
        assertEquals("想参加", server.sent.getString("content"));
    }
}
