// Stand-in for the pay channels of the Migu pay service (the billing service the pay-type screen was written for):
// no channel is reachable here, so every payment is answered as not paid.
package com.cmcc.migupaysdk.pay;

import android.content.Context;

import com.cmcc.migupaysdk.PayResultDispatcher;
import com.cmcc.migupaysdk.bean.PayAskResponse;
import com.cmcc.migupaysdk.bean.PayRequestParams;
import com.cmcc.migupaysdk.bean.PayResult2;

final class UnpaidAnswer {

    /** Order result of a payment that did not go through (as the screen's own cancel reports it). */
    static final String ORDER_NOT_PAID = "2";
    /** Code of a channel that is not available. */
    static final String CODE_CHANNEL_UNAVAILABLE = "4000";

    private UnpaidAnswer() {
    }

    static void dispatch(Context context, PayRequestParams params, PayAskResponse response, String channelName) {
        PayResult2 result = new PayResult2();
        if (response != null) {
            result.setOrderId(response.getOrderId());
        }
        result.setTransactionID(params.getTransactionId());
        result.setBizEXT(params.getBizEXT());
        result.setTotalPrice(params.getTotalPrice());
        result.setOrderResult(ORDER_NOT_PAID);
        result.setCode(CODE_CHANNEL_UNAVAILABLE);
        result.setMessage(channelName + "不可用，订单未支付");
        PayResultDispatcher.dispatch(context, result);
    }
}
