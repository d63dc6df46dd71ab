package com.milelio.shanpao.ui.run.sportrecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ride records (GoTo.toCyclingRecordActivity, from the old record screens) are asked for and listed. */
@RunWith(RobolectricTestRunner.class)
public class CyclingRecordActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ridesOfTheUserAreListed() throws Exception {
        server.serve("10000", "{\"page\":0,\"count\":2,\"perpage\":20,\"list\":["
                + "{\"motion_id\":5,\"run_mileage\":12000,\"time_use\":2400,\"finish_time\":1700000000},"
                + "{\"motion_id\":6,\"run_mileage\":8000,\"time_use\":1800,\"finish_time\":1700100000}]}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCyclingRecordActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CyclingRecordActivity.class.getName(), next.getComponent().getClassName());

        final CyclingRecordActivity activity = Robolectric.buildActivity(CyclingRecordActivity.class, next).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.xlist);
        TestApiServer.waitFor(() -> rows(list) > 0);

        assertEquals("riding", server.sent.getString("cmd"));
        assertEquals("getMotionList", server.sent.getString("opt"));
        assertEquals(42, server.sent.getInt("user_id"));
        assertEquals(2, rows(list));
    }

    private static int rows(ListView list) {
        if (list.getAdapter() == null) return 0;
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
