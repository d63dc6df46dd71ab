package com.lorvovel.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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

/** Invoice choice: the user's invoice titles come from the server; the chosen one goes back to its shop on the order confirm page. */
@RunWith(RobolectricTestRunner.class)
public class SM_FapiaoShowActivityTest {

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
    public void chosenTitleIsShownOnTheOrderConfirmPage() throws Exception {
        server.serveRaw(200, "{\"success\":1,\"obj\":{\"id\":8,\"name\":\"张三\"}}");
        ArrayList<SM_OrderConfirmDTO> list = new ArrayList<SM_OrderConfirmDTO>(JSON.parseArray(
                "[{\"id\":3,\"carriagePrice\":\"0\",\"payAmountTotal\":\"20\",\"memCartList\":[{\"goodsNum\":1,\"payAmount\":\"20\"}]}]",
                SM_OrderConfirmDTO.class));
        SM_OrderConfirmActivity confirm = Robolectric.buildActivity(SM_OrderConfirmActivity.class,
                new Intent().putExtra("list", list)).setup().get();
        final TextView userInfo = (TextView) confirm.findViewById(R.id.address_userinfo);
        TestApiServer.waitFor(() -> userInfo.getText().toString().startsWith("张三"));
        final TextView fapiaoInfo = (TextView) confirm.findViewById(R.id.goods_fapiao_info_textView);
        assertEquals("不需要发票", fapiaoInfo.getText().toString());

        server.serveRaw(200, "{\"success\":1,\"obj\":[{\"id\":9,\"invoiceTitle\":\"善跑公司\"}]}");
        SM_FapiaoShowActivity fapiao = Robolectric.buildActivity(SM_FapiaoShowActivity.class,
                new Intent().putExtra("orderConfirmDTO", list.get(0))).setup().get();
        final ListView titles = (ListView) fapiao.findViewById(R.id.sm_fapiao_listView);
        TestApiServer.waitFor(() -> titles.getAdapter().getCount() == 1);
        assertEquals("42", server.form.get("memberId"));

        titles.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fapiao.isFinishing());
        assertEquals("善跑公司", fapiaoInfo.getText().toString());
    }
}
