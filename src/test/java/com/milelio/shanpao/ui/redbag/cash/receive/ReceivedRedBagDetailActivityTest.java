package com.milelio.shanpao.ui.redbag.cash.receive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A received red packet's detail: asked for by its code, shown with its sender, task and receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedRedBagDetailActivityTest {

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
    public void theServersDetailIsShownWithItsReceivers() throws Exception {
        long expire = System.currentTimeMillis() / 1000 + 86400;
        server.serve("10000", "{\"redbag_id\":5,\"code\":\"RB7\",\"type\":2,\"status\":1,\"expire_time\":" + expire + ","
                + "\"nickname\":\"小明\",\"num\":3,\"left_num\":1,\"amount\":600,\"miles\":5000,\"message\":\"一起跑\","
                + "\"list\":[{\"nickname\":\"甲\",\"amount\":200},{\"nickname\":\"乙\",\"amount\":400}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        ReceivedRedBagDetailActivity activity = Robolectric.buildActivity(ReceivedRedBagDetailActivity.class,
                new Intent().putExtra("code", "RB7")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.xlist_hongbao);
        TestApiServer.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);

        assertEquals("receivedetail", server.sent.getString("opt"));
        assertEquals("RB7", server.sent.getString("code"));
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("小明的红包", ((TextView) activity.findViewById(R.id.tv_whose_hongbao)).getText().toString());
        assertEquals("一起跑", ((TextView) activity.findViewById(R.id.tv_say_something)).getText().toString());
        assertEquals("领取2/3个", ((TextView) activity.findViewById(R.id.tv_list_title)).getText().toString());
        TextView second = (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
                .findViewById(R.id.tv_receiver);
        assertEquals("乙", second.getText().toString());
    }
}
