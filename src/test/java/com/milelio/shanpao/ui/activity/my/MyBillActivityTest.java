package com.milelio.shanpao.ui.activity.my;

import static org.junit.Assert.assertEquals;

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

/** The wallet's bill: the server's page of bills is listed under the balance, spending with a minus sign. */
@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        ShanPaoApplication.sUserInfo = user;
    }

    @After
    public void tearDown() {
        ShanPaoApplication.sUserInfo = null;
        server.stop();
    }

    @Test
    public void billsAreListedUnderTheBalance() throws Exception {
        server.serve("10000", "{\"count\":2,\"page\":0,\"perpage\":10,\"wallet_num\":3550,\"list\":["
                + "{\"time\":1500000000,\"fee\":1250,\"title\":\"捐款\",\"is_out\":1,\"num\":1},"
                + "{\"time\":1500003600,\"fee\":800,\"title\":\"善跑奖励\",\"is_out\":0,\"num\":2}]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        MyBillActivity activity = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        TestApiServer.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);

        assertEquals("getMyBill", server.sent.getString("opt"));
        assertEquals(12, server.sent.getInt("user_id"));
        assertEquals("¥ 35.50", ((TextView) activity.findViewById(R.id.balance)).getText().toString());
        int first = list.getHeaderViewsCount();
        TextView fee = (TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_bill_fee);
        assertEquals("-12.50", fee.getText().toString());
        fee = (TextView) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.tv_bill_fee);
        assertEquals("+8.00", fee.getText().toString());
    }
}
