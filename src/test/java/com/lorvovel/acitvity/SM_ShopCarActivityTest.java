package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

/** Shopping cart: lists the cart from the server; the ticked goods add up and are settled into the order confirm page. */
@RunWith(RobolectricTestRunner.class)
public class SM_ShopCarActivityTest {

    private static final String CART = "{\"success\":1,\"obj\":[{\"id\":3,\"shopName\":\"善跑店\",\"carriagePrice\":\"0\",\"payAmountTotal\":\"598\","
            + "\"memCartList\":[{\"id\":11,\"goodsCode\":\"G1\",\"goodsName\":\"跑鞋\",\"goodsPrice\":\"299\",\"goodsNum\":2,\"goodsPriceId\":5,\"payAmount\":\"598\"},"
            + "{\"id\":12,\"goodsCode\":\"G2\",\"goodsName\":\"袜子\",\"goodsPrice\":\"20\",\"goodsNum\":1,\"goodsPriceId\":6,\"payAmount\":\"20\"}]}]}";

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
    public void tickedGoodsAreSummedAndSettled() throws Exception {
        server.serveRaw(200, CART);
        final SM_ShopCarActivity activity = Robolectric.buildActivity(SM_ShopCarActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.sm_shop_car_listView);
        TestApiServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("42", server.form.get("memberId"));

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.sm_shop_car_goods_checkBox)).setChecked(true);
        assertEquals("合计:￥598", ((TextView) activity.findViewById(R.id.sm_shop_car_total_textView)).getText().toString());

        activity.findViewById(R.id.sm_shop_car_settle_btn).performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SM_OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        String confirmParam = server.form.get("confirmParam");
        assertTrue(confirmParam.contains("\"id\":\"11\""));
        assertTrue(!confirmParam.contains("\"id\":\"12\""));
    }

    @Test
    public void anAnswerWithoutSuccessEndsTheLoad() throws Exception {
        server.serveRaw(200, "{\"obj\":[]}");
        Robolectric.buildActivity(SM_ShopCarActivity.class).setup();
        TestApiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("购物车加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
