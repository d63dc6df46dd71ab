package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.alibaba.fastjson.JSON;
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

/** Order confirm page: the total adds carriage and goods of every shop; the user's default address comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class SM_OrderConfirmActivityTest {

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
    public void totalAndDefaultAddressAreShown() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"id\":8,\"name\":\"张三\",\"tel\":\"13800000000\",\"provName\":\"北京\","
                + "\"cityName\":\"北京市\",\"areaName\":\"朝阳区\",\"detail\":\"跑道路1号\"}}");
        ArrayList<SM_OrderConfirmDTO> list = new ArrayList<SM_OrderConfirmDTO>(JSON.parseArray(
                "[{\"id\":3,\"carriagePrice\":\"10\",\"payAmountTotal\":\"309\",\"memCartList\":[{\"goodsNum\":1,\"payAmount\":\"299\"}]},"
                        + "{\"id\":4,\"carriagePrice\":\"0\",\"payAmountTotal\":\"20\",\"memCartList\":[{\"goodsNum\":2,\"payAmount\":\"20\"}]}]",
                SM_OrderConfirmDTO.class));
        SM_OrderConfirmActivity activity = Robolectric.buildActivity(SM_OrderConfirmActivity.class,
                new Intent().putExtra("list", list)).setup().get();

        assertEquals("￥329.0", ((TextView) activity.findViewById(R.id.order_total_money)).getText().toString());
        final TextView address = (TextView) activity.findViewById(R.id.address_user_address);
        TestApiServer.waitFor(() -> address.getText().toString().contains("跑道路1号"));
        assertEquals("北京,北京市,朝阳区,跑道路1号", address.getText().toString());
        assertEquals("42", server.form.get("memberId"));
    }

    @Test
    public void pricesInCentsAreShownWhole() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{}}");
        ArrayList<SM_OrderConfirmDTO> list = new ArrayList<SM_OrderConfirmDTO>(JSON.parseArray(
                "[{\"id\":3,\"carriagePrice\":\"0.5\",\"payAmountTotal\":\"12.35\",\"memCartList\":[{\"goodsNum\":1,\"payAmount\":\"11.85\"}]}]",
                SM_OrderConfirmDTO.class));
        SM_OrderConfirmActivity activity = Robolectric.buildActivity(SM_OrderConfirmActivity.class,
                new Intent().putExtra("list", list)).setup().get();

        assertEquals("￥12.35", ((TextView) activity.findViewById(R.id.order_total_money)).getText().toString());
        assertEquals("￥12.35", ((TextView) activity.findViewById(R.id.order_total_money_textView)).getText().toString());
    }
}
