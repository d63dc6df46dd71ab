package com.milelio.shanpao.ui.community.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.community.bean.ComuPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community requests: the post list fetched from a server on this machine, and the post that publishing sends. */
@RunWith(RobolectricTestRunner.class)
public class ComuRequestTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void postListComesFromTheServerAnswer() throws Exception {
        server.serveEnvelope("{\"result\":\"10000\",\"result_err_msg\":\"\",\"data\":{\"count\":1,\"page\":1,\"list\":["
                + "{\"list_type\":1,\"list_data_post\":{\"id\":88,\"data\":{\"type\":2,"
                + "\"pic\":[{\"src\":\"http://localhost/a.jpg\"},{\"src\":\"http://localhost/b.gif\"}],"
                + "\"run_group_data\":[{\"id\":7,\"title\":\"晨跑团\",\"logo\":\"l.png\"}]}}}]}}");
        final List<SpListResponse<ComuRealStuffBean>> got = new ArrayList<>();
        Request.post(RuntimeEnvironment.getApplication(), ComuRequest.getDynamicListRequest(ComuRequest.TYPE_DYNAMIC_RUNGROUP, 1),
                new ResCallBack<SpListResponse<ComuRealStuffBean>>() {
                    @Override
                    public void onFailure(int statusCode, String msg, Throwable e) {
                    }

                    @Override
                    public void onSuccess(SpListResponse<ComuRealStuffBean> response, String body) {
                        got.add(response);
                    }

                    @Override
                    public void onErrCode(String errCode, String msg) {
                    }
                });
        for (int i = 0; i < 250 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject sent = server.sent;
        assertEquals("bbsApi", sent.getString("cmd"));
        assertEquals("getPostListV3", sent.getString("opt"));
        assertEquals(3, sent.getInt("type"));
        assertEquals(3021, sent.getInt("user_id"));
        assertEquals("tok-3021", sent.getString("user_token"));

        ComuRealStuffBean row = got.get(0).list.get(0);
        assertEquals(ComuRealStuffBean.LIST_TYPE_POST, row.list_type);
        ComuPostBean post = row.list_data_post.data;
        assertEquals("http://localhost/b.gif", post.getPic().get(1).getSrc());
        assertEquals(7, post.getRun_group_data().get(0).getId());
        assertEquals("晨跑团", post.getRun_group_data().get(0).getTitle());
    }

    @Test
    public void publishingSendsThePostWithTheUser() {
        SpRequest post = ComuRequest.postPostRequest("今天跑了10公里", 12, Arrays.asList(501, 502), 0, 0, 0,
                "西湖", "30.25", "120.16", 1, 0, 9001, 1, 1, 1);
        assertEquals("SnsApi", post.get("cmd"));
        assertEquals("sendPostV2", post.get("opt"));
        assertEquals(3021, post.get("user_id"));
        assertEquals("tok-3021", post.get("user_token"));
        assertEquals("今天跑了10公里", post.get("contents"));
        assertEquals(Arrays.asList(501, 502), post.get("photo"));
        assertEquals("西湖", post.get("position"));
        assertEquals(9001, post.get("motion_id"));
    }

    @Test
    public void topicPostsPageByNumberOnlyForTheHotTab() {
        SpRequest hot = ComuRequest.getPostByThreadRequest(40, 1, 777, 3);
        assertEquals(3, hot.get("page"));
        SpRequest latest = ComuRequest.getPostByThreadRequest(40, 0, 777, 3);
        assertFalse(latest.containsKey("page"));
        assertTrue(latest.containsValue(777L));
    }
}
