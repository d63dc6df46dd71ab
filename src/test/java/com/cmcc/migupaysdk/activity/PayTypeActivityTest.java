package com.cmcc.migupaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cmcc.migupaysdk.PayResultDispatcher;
import com.cmcc.migupaysdk.bean.PayAskResponse;
import com.cmcc.migupaysdk.bean.PayRequestParams;
import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 支付方式页：无咪咕币账号时列出支付宝/微信/和包，默认支付宝，确认支付时把订单交给所选渠道 */
@RunWith(RobolectricTestRunner.class)
public class PayTypeActivityTest {

    @Test
    public void listsPayChannelsAndAnswersUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        PayRequestParams params = new PayRequestParams();
        params.setTransactionId("T20261215001");
        params.setProducatInfo("月度会员");
        params.setTotalPrice("1990");
        Intent intent = new Intent(app, PayTypeActivity.class)
                .putExtra("entrance_type", 4)
                .putExtra("payRequestParams", params)
                .putExtra("payAskResponseParams", new PayAskResponse());

        PayTypeActivity activity = Robolectric.buildActivity(PayTypeActivity.class, intent).setup().get();

        assertEquals("19.90", ((TextView) activity.findViewById(R.id.tv_pay_sum)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_other_paytypes).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_migu_money_user).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_phonepay).getVisibility());
        assertTrue(activity.findViewById(R.id.bt_alipay).isSelected());

        activity.findViewById(R.id.ll_wechatpay).performClick();
        assertTrue(activity.findViewById(R.id.bt_wechatpay).isSelected());
        assertFalse(activity.findViewById(R.id.bt_alipay).isSelected());

        activity.findViewById(R.id.bt_goToPay).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals(PayResultDispatcher.ACTION_PAY_RESULT, result.getAction());
        assertEquals("T20261215001", result.getStringExtra("transactionID"));
        assertFalse(activity.isFinishing());
    }
}
