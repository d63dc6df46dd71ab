/*
 * Receives the payment-channel response for an order; when it has a body, it opens the popup
 * cashier with the channel and order id given at construction. A null body or a failure dismisses
 * the progress dialog and shows an error result.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 支付渠道回调
 */
final class ChannelCallback implements SignedMessage.MessageCallback {
    private PayManager2 controller;
    private String channel;
    private String orderId;

    ChannelCallback(PayManager2 controller, String channel, String orderId) {
        this.controller = controller;
        this.channel = channel;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null body is reported as S003. As in onFailure, the progress dialog is dismissed
        // first.
        if (result == null) {
            controller.progressDialog.dismiss();
            PayUtils.showPayResult(controller.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        // On this path the progress dialog is not dismissed here, so it is still showing when
        // openPopupCashier runs.
        PayManager2.openPopupCashier(controller, result, channel, orderId);
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, null, null, PayManager2.logTag);
    }
}
