package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Order detail: the order asked for by its number is shown with its goods and the actions of its status (3: waiting for
 * receipt); an unpaid one (1) is paid through a pre-order at the app's pay server.
 */
@RunWith(RobolectricTestRunner.class)
public class SM_OrderDetailActivityTest {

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
    public void orderIsShownWithTheActionsOfItsStatus() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"orderNo\":\"N1\",\"orderStatus\":3,\"receiveName\":\"张三\",\"receiveTel\":\"138\","
                + "\"payAmountTotal\":309,\"orderDetailList\":[{\"goodsName\":\"跑鞋\",\"goodsNum\":1,\"goodsPrice\":299}]}}");
        SM_OrderDetailActivity activity = Robolectric.buildActivity(SM_OrderDetailActivity.class,
                new Intent().putExtra("orderNo", "N1")).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.order_number_text_view);
        TestApiServer.waitFor(() -> "N1".contentEquals(number.getText()));

        assertEquals("N1", server.form.get("orderNo"));
        assertEquals("张三   138", ((TextView) activity.findViewById(R.id.address_userinfo)).getText().toString());
        // one goods row and its separator line
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.order_item_goods_container_layout)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_shouhuo_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_pay_layout).getVisibility());
    }

    @Test
    public void anUnpaidOrderIsPaidThroughAPreOrderAtTheServer() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"orderNo\":\"N2\",\"orderStatus\":1,\"payAmountTotal\":309,"
                + "\"orderDetailList\":[{\"goodsName\":\"跑鞋\",\"goodsNum\":1,\"goodsPrice\":299},"
                + "{\"goodsName\":\"袜子\",\"goodsNum\":2,\"goodsPrice\":5}]}}");
        SM_OrderDetailActivity activity = Robolectric.buildActivity(SM_OrderDetailActivity.class,
                new Intent().putExtra("orderNo", "N2")).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.order_number_text_view);
        TestApiServer.waitFor(() -> "N2".contentEquals(number.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_pay_layout).getVisibility());

        // the pay server answers the pre-order (encrypted, as the app's server does)
        server.serve("10000", "{\"order_sn\":\"SN9\"}");
        activity.findViewById(R.id.pay_order_btn).performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertNotNull("the pre-order did not reach the server", server.body);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseModeOfPayActivity.class.getName(), pay.getComponent().getClassName());
        PayArgument argument = pay.getParcelableExtra("pay_argument");
        assertEquals("SN9", argument.getTrade_no());
        assertEquals(30900, argument.getTotal_fee());
    }
}
