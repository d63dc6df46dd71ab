package com.cmcc.migupaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

import app.pay.ui.Logger2;
import app.pay.ui.PayUtils;

/**
 * 充值的银联支付页: takes the "appSignature" that the recharge request answered, hands it to the
 * UnionPay SDK and reports the SDK's "pay_result" under the bank code it was started with.
 */
public class ChargeMiGuCMCCPayActivity extends BaseActivity {
    private static final String TAG = ChargeMiGuCMCCPayActivity.class.getSimpleName();

    private int entrance;
    private String payItemType;
    private String bankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appSignature = getIntent().getStringExtra("appSignature");
        entrance = getIntent().getIntExtra("entrance", 0);
        payItemType = getIntent().getStringExtra("payItemType");
        bankCode = getIntent().getStringExtra("bankCode");
        Logger2.debug(TAG, "entrance = " + entrance + ", payItemType = " + payItemType);
        if (TextUtils.isEmpty(appSignature)) {
            PayUtils.showPayResult(this, null, "S009", "订单处理失败", bankCode, null, TAG);
            finish();
            return;
        }
        UPPayAssistEx.startPay(this, null, null, appSignature, "00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String payResult = data != null && data.getExtras() != null ? data.getExtras().getString("pay_result") : null;
        if ("success".equalsIgnoreCase(payResult)) {
            PayUtils.showPayResult(this, null, "0000", "支付成功", bankCode, null, TAG);
        } else if ("fail".equalsIgnoreCase(payResult)) {
            PayUtils.showPayResult(this, null, "S009", "订单处理失败", bankCode, null, TAG);
        }
        finish();
    }
}
