package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.ui.dynamic.DynamicListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My dynamics: the feed loads from the server and each post's replies show under it. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(3021);
        user.setUser_token("tok-3021");
        SPService.getUserService().saveUserInfo(user);
        // The v1 screens read the signed-in user that the v1 login keeps here.
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void postsShowWithTheirReplies() throws Exception {
        server.serve("10000", "{\"page\":0,\"perpage\":20,\"count\":2,\"list\":["
                + "{\"list_type\":1,\"list_data_post\":{\"id\":81,\"user_id\":3021,\"nickname\":\"我\",\"contents\":\"晨跑10公里\",\"reply_num\":2,\"data\":{\"type\":1},"
                + "\"reply_data\":[{\"id\":1,\"nickname\":\"晨跑者\",\"contents\":\"加油\"},"
                + "{\"id\":2,\"nickname\":\"夜跑者\",\"contents\":\"一起跑\",\"replied_id\":1,\"replied_nickname\":\"晨跑者\"}]}},"
                + "{\"list_type\":1,\"list_data_post\":{\"id\":82,\"user_id\":3021,\"nickname\":\"我\",\"contents\":\"夜跑5公里\",\"reply_num\":1,\"data\":{\"type\":1},"
                + "\"reply_data\":[{\"id\":3,\"nickname\":\"晨跑者\",\"contents\":\"厉害\"}]}}]}");
        // The start (InitializeUtils) points the v1 requests at the server's api address.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.my_dy_namic_list);
        // The list starts its first refresh 100 ms after it is set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestApiServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertEquals("snsApi", server.sent.getString("cmd"));
        assertEquals("getFeed", server.sent.getString("opt"));
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);
        assertTrue(list.getHeight() > 0);
        ListAdapter adapter = list.getAdapter();
        List<String> replies = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof DynamicListData && ((DynamicListData) row).type == DynamicListData.Type_List_Reply) {
                replies.add(((TextView) adapter.getView(i, null, list)).getText().toString());
            }
        }
        assertEquals(3, replies.size());
        assertEquals("晨跑者 : 加油", replies.get(0));
        assertEquals("夜跑者" + activity.getString(R.string.space_reply_space) + "晨跑者 : 一起跑", replies.get(1));
        assertEquals("晨跑者 : 厉害", replies.get(2));
    }
}
