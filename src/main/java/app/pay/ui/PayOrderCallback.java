/*
 * Handles the pay-order response. The progress dialog is dismissed first in both callbacks; a null
 * body shows S003, a failure shows the server code and message, and any other body goes to
 * returnFreePayState.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 支付订单结果回调
 */
final class PayOrderCallback implements SignedMessage.MessageCallback {
    private PayManager2 controller;

    PayOrderCallback(PayManager2 controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(JSONObject result) {
        controller.progressDialog.dismiss();
        if (result == null) {
            PayUtils.showPayResult(controller.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        //处理支付订单
        PayManager2.returnFreePayState(controller, result);
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, null, null, PayManager2.logTag);
    }
}
