package com.cmcc.migupaysdk.customview.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cmcc.migupaysdk.interfaces.InitCashierPageViewListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 收银台视图：策略里只有咪咕币时没有默认支付方式，页面照样初始化，折扣为 1 */
@RunWith(RobolectricTestRunner.class)
public class CashierPageViewTest {

    @Test
    public void onlyACoinEntryStillInitializesThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder told = new StringBuilder();
        CashierPageView view = new CashierPageView(activity, "token", "passid", "company", "product", true, null,
                new InitCashierPageViewListener() {
                    @Override
                    public void initCashierPageViewSuccess(String payType, double discount) {
                        told.append("success ").append(payType).append(' ').append(discount).append(';');
                    }

                    @Override
                    public void initCashierPageViewFail(String code, String message) {
                        told.append("fail ").append(code).append(';');
                    }
                }, null, null);
        view.dealPolicyData(new JSONObject("{\"propertyList\":[{\"propertyName\":\"migumoney\"}],\"miguTotalCount\":50}"));
        assertTrue(told.toString(), told.toString().contains("success null 1.0;"));
    }
}
