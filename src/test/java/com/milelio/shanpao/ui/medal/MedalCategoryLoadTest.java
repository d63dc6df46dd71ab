package com.milelio.shanpao.ui.medal;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.ui.medal.model.request.UserMedalCategoryRequest;
import com.milelio.shanpao.ui.medal.model.response.UserMedalCategoryResponse;
import cn.zendarel.component.network.TestApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medal wall loads its medal categories (the wall's tabs) from the server. */
@RunWith(RobolectricTestRunner.class)
public class MedalCategoryLoadTest {

    private final TestApiServer server = new TestApiServer();
    private volatile UserMedalCategoryResponse loaded;
    private volatile String errCode;

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(int thirdUserId) throws Exception {
        UserMedalCategoryRequest request = new UserMedalCategoryRequest();
        request.third_user_id = thirdUserId;
        Request.post(RuntimeEnvironment.getApplication(), request, new ResCallBack<UserMedalCategoryResponse>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                errCode = "failure " + statusCode;
            }

            @Override
            public void onSuccess(UserMedalCategoryResponse response, String s) {
                loaded = response;
            }

            @Override
            public void onErrCode(String code, String error_msg) {
                errCode = code;
            }
        });
        TestApiServer.waitFor(() -> loaded != null || errCode != null);
    }

    @Test
    public void theWallsCategoriesComeFromTheServer() throws Exception {
        server.serve("10000", "{\"list\":[{\"medal_category_id\":3,\"medal_category_name\":\"跑步\","
                + "\"medal_category_weight\":\"1\",\"has_new_medal_num\":2},"
                + "{\"medal_category_id\":5,\"medal_category_name\":\"挑战\",\"has_new_medal_num\":0}]}");
        load(77);

        assertEquals("medalCategoryService", server.sent.getString("cmd"));
        assertEquals("userMedalCategory", server.sent.getString("opt"));
        assertEquals(77, server.sent.getInt("third_user_id"));
        assertEquals(2, loaded.list.size());
        assertEquals(3L, loaded.list.get(0).medal_category_id);
        assertEquals("跑步", loaded.list.get(0).medal_category_name);
        assertEquals(2, loaded.list.get(0).has_new_medal_num);
        assertEquals("挑战", loaded.list.get(1).medal_category_name);
    }

    @Test
    public void aRefusedLoadGivesTheServersCode() throws Exception {
        server.serve("20001", "\"\"");
        load(0);

        assertEquals("20001", errCode);
        assertEquals(null, loaded);
    }
}
