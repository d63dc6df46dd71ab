package com.milelio.shanpao.ui.redbag.cash.send;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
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

/** A sent red packet's detail: asked for by its id, shown with what was claimed and by whom. */
@RunWith(RobolectricTestRunner.class)
public class SentRedBagDetailActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setNick_name("跑友");
        SPService.getUserService().saveUserInfo(user);
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersDetailIsShownWithItsReceivers() throws Exception {
        server.serve("10000", "{\"id\":5,\"code\":\"RB7\",\"type\":2,\"status\":0,\"amount\":600,\"received_amount\":400,"
                + "\"num\":3,\"left_num\":1,\"miles\":5000,\"message\":\"一起跑\",\"is_expire\":0,"
                + "\"list\":[{\"nickname\":\"甲\",\"amount\":100},{\"nickname\":\"乙\",\"amount\":300}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        SentRedBagDetailActivity activity = Robolectric.buildActivity(SentRedBagDetailActivity.class,
                new Intent().putExtra("sent_redbag_id", 5)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.xlist_hongbao);
        TestApiServer.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);

        assertEquals("senddetail", server.sent.getString("opt"));
        assertEquals(5, server.sent.getInt("redbag_id"));
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("跑友的红包", ((TextView) activity.findViewById(R.id.tv_whose_hongbao)).getText().toString());
        assertEquals("已领取2/3个，共4/6元", ((TextView) activity.findViewById(R.id.tv_list_title)).getText().toString());
        // one left and not expired: it can be sent on
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_send_hongbao_continue).getVisibility());
    }
}
