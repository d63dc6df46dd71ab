package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mall goods page: the detail comes from the server, and "buy now" confirms the order and opens the order confirm page. */
@RunWith(RobolectricTestRunner.class)
public class SM_GoodsDetailActivityTest {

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
    public void detailShowsAndBuyNowOpensOrderConfirm() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"hasCollect\":\"1\",\"goodsDTO\":{\"goodsCode\":\"G1\",\"goodsName\":\"跑鞋\","
                + "\"goodsDetail_infoDTO\":{\"goodsPrice\":\"299\",\"defaultAttributePriceId\":5}},\"goodShopEntity\":{\"id\":3,\"shopName\":\"善跑店\"}}}");
        final SM_GoodsDetailActivity activity = Robolectric.buildActivity(SM_GoodsDetailActivity.class,
                new Intent().putExtra("goodsCode", "G1")).setup().get();
        final Button collect = (Button) activity.findViewById(R.id.goods_collect_btn);
        TestApiServer.waitFor(() -> "已收藏".contentEquals(collect.getText()));

        assertEquals("已收藏", collect.getText().toString());
        assertEquals("跑鞋", ((TextView) activity.findViewById(R.id.sm_detail_name_textView)).getText().toString());
        assertEquals("G1", server.form.get("goodsCode"));

        server.serveRaw(200, "{\"success\":1,\"obj\":[{\"id\":3,\"shopName\":\"善跑店\",\"carriagePrice\":\"10\",\"payAmountTotal\":\"309\","
                + "\"memCartList\":[{\"goodsCode\":\"G1\",\"goodsNum\":1,\"goodsPriceId\":5,\"payAmount\":\"299\"}]}]}");
        activity.findViewById(R.id.goods_buy_now).performClick();
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SM_OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<?> list = (ArrayList<?>) next.getSerializableExtra("list");
        assertEquals(309, Integer.parseInt(((SM_OrderConfirmDTO) list.get(0)).getPayAmountTotal()));
        assertTrue(server.form.get("confirmParam").contains("\"goodsPriceId\":\"5\""));
    }

    @Test
    public void afterFailedLoadsTheButtonsWaitAndTheCommentTabRetriesPageOne() throws Exception {
        server.serveRaw(500, "");
        final SM_GoodsDetailActivity activity = Robolectric.buildActivity(SM_GoodsDetailActivity.class,
                new Intent().putExtra("goodsCode", "G1")).setup().get();
        TestApiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        activity.findViewById(R.id.goods_add_shop_cart).performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.goods_detail_comment_btn).performClick();
        TestApiServer.waitFor(() -> activity.currentPage == 0);
        server.serveRaw(500, "");
        activity.findViewById(R.id.goods_info_btn).performClick();
        activity.findViewById(R.id.goods_detail_comment_btn).performClick();
        TestApiServer.waitFor(() -> server.form != null);
        assertEquals("1", server.form.get("currentPage"));
    }
}
