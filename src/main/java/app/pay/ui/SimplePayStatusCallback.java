/*
 * Same status handling as ChannelPayStatusCallback but without a seType. The dialog is dismissed
 * first; status "0" or "2" starts the AP, WX or MO payment, and any other status shows S009 with
 * statusInfo.
 */
package app.pay.ui;

import org.json.JSONObject;

/**
 * 简单支付状态回调
 */
final class SimplePayStatusCallback implements SignedMessage.MessageCallback {
    private PayManager2 controller;
    private String channel;

    SimplePayStatusCallback(PayManager2 controller, String channel) {
        this.controller = controller;
        this.channel = channel;
    }

    @Override
    public void onSuccess(JSONObject result) {
        controller.progressDialog.dismiss();
        if (result == null) {
            PayUtils.showPayResult(controller.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        Logger2.debug("服务器返回收银台信息" + result);
        String status = result.optString("status");
        String statusInfo = result.optString("statusInfo");
        // A missing status reads as "" and falls to the failure branch.
        if ("0".equals(status) || "2".equals(status)) {
            // UP is not handled here; for UP or any unlisted channel, a payable status leads to no
            // further action.
            if ("AP".equals(channel)) {
                PayManager2.startSignaturePay(controller, result);
            } else if ("WX".equals(channel)) {
                PayManager2.startWeChatPay(controller, result);
            } else if ("MO".equals(channel)) {
                PayManager2.startMocamPay(controller, result);
            }
        } else {
            //交易失败
            PayUtils.showPayResult(controller.context, null, "S009", statusInfo, channel, "", PayManager2.logTag);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, channel, null, PayManager2.logTag);
    }
}
