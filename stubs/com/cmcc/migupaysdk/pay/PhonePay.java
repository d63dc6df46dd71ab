// Stand-in for the phone-bill channel of the Migu pay service (the billing service the pay-type screen was written for):
// the channel is not reachable here, so every payment answers unpaid.
package com.cmcc.migupaysdk.pay;

import android.content.Context;

import com.cmcc.migupaysdk.bean.PayAskResponse;
import com.cmcc.migupaysdk.bean.PayRequestParams;

public class PhonePay {

    private final Context context;
    private final PayRequestParams params;
    private final PayAskResponse response;

    public PhonePay(Context context, PayRequestParams params, PayAskResponse response) {
        this.context = context;
        this.params = params;
        this.response = response;
    }

    public void pay() {
        UnpaidAnswer.dispatch(context, params, response, "话费支付");
    }
}
