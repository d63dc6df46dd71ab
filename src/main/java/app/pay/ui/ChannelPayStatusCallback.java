/*
 * Reads the order status returned for a channel payment and either starts the matching channel
 * payment through PayManager2 or reports the failure. The progress dialog is dismissed at the top
 * of both callbacks, before any branching.
 */
package app.pay.ui;

import android.text.TextUtils;

import org.json.JSONObject;

final class ChannelPayStatusCallback implements SignedMessage.MessageCallback {
    private PayManager2 controller;
    private String channel;
    private String seType;

    ChannelPayStatusCallback(PayManager2 controller, String channel, String seType) {
        this.controller = controller;
        this.channel = channel;
        this.seType = seType;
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
        // Status "0" or "2" counts as payable; any other value, including a missing status read as
        // "", shows S009 with statusInfo as the message.
        if ("0".equals(status) || "2".equals(status)) {
            // Channel codes AP, WX, MO and UP each pick one starter; for any other code nothing
            // further happens, with the dialog already gone.
            if ("AP".equals(channel)) {
                PayManager2.startSignaturePay(controller, result);
            } else if ("WX".equals(channel)) {
                PayManager2.startWeChatPay(controller, result);
            } else if ("MO".equals(channel)) {
                PayManager2.startMocamPay(controller, result);
            } else if ("UP".equals(channel)) {
                // For UP, an empty seType as given to the constructor selects startUnionPay; any
                // other value selects startUnionSePay with that seType.
                if (TextUtils.isEmpty(seType)) {
                    PayManager2.startUnionPay(controller, result);
                } else {
                    PayManager2.startUnionSePay(controller, result, seType);
                }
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
