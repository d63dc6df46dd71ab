package app.pay.ui;

import org.json.JSONObject;

/**
 * 获取统一交易码结果回调
 */
final class TransactionCodeCallback implements PaymentRequest.ResultCallback2 {
    private PayManager2 controller;
    private String channel;
    private String orderId;

    TransactionCodeCallback(PayManager2 controller, String channel, String orderId) {
        this.controller = controller;
        this.channel = channel;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(String code, String msg) {
        PayUtils.showPayResult(controller.context, null, code, msg, "", "", PayManager2.logTag);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The code is stored in the shared PayConfig before startPayFlowForIdType2 runs, so it is already
        // set when the channel payment starts.
        PayConfig.getInstance().transactionCode = result.optString("transactionCode");
        PayManager2.startPayFlowForIdType2(controller, channel, "pay", orderId);
    }
}
