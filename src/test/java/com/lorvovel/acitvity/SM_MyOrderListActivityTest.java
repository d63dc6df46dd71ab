package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My mall orders: the all tab lists the server's orders with the actions of their status; a tab filters by status; an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SM_MyOrderListActivityTest {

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
    public void ordersAreListedFilteredAndOpened() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"dataList\":[{\"orderNo\":\"N1\",\"orderStatus\":1,\"shopName\":\"善跑店\",\"payAmountTotal\":309,"
                + "\"orderDetailList\":[{\"goodsName\":\"跑鞋\",\"goodsNum\":1,\"goodsPrice\":299}]}]}}");
        final SM_MyOrderListActivity activity = Robolectric.buildActivity(SM_MyOrderListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.order_listView);
        // the XListView adds a header and a footer around the one order
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertFalse(server.form.containsKey("orderStatus"));

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.order_status_textView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pay_order_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.confirm_receive_btn).getVisibility());

        row.findViewById(R.id.order_item_goods_container_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SM_OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N1", next.getStringExtra("orderNo"));

        activity.findViewById(R.id.shouhuoList_Btn).performClick();
        TestApiServer.waitFor(() -> "3".equals(server.form.get("orderStatus")));
        assertEquals("3", server.form.get("orderStatus"));
    }
}
