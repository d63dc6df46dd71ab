package com.project.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My races" (opened from the Me page): five order tabs; the first asks the server for the
 * user's races and lists the decrypted answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allTabListsTheUsersRacesFromTheServer() throws Exception {
        String info = "{\"info\":{\"next\":\"0\",\"list\":[{\"id\":\"7\",\"title\":\"城市马拉松\",\"matchtime\":\"2016-10-16\"}]}}";
        server.serveRaw(200, new JSONObject().put("APIDATA", DESUtils.encryptDES(info)).toString());
        // the first tab on its own, so that only its request reaches the server
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, Fragment1.newInstance()).commitNow();
        ListView list = (ListView) host.findViewById(R.id.listView);
        for (int i = 0; i < 250 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the XListView adds a header and a footer around the one race
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, host.findViewById(R.id.tv_nothing).getVisibility());
        JSONObject sent = server.sent;
        assertEquals("getMyMatchInfo", sent.getString("opt"));
        assertEquals("42", sent.getString("user_id"));
    }

    @Test
    public void fiveOrderTabsStartWithAll() throws Exception {
        server.serveRaw(200, "{}");
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("已完成", pager.getAdapter().getPageTitle(4));
    }
}
