/*
 * Routes the payment-channel response. A null body or a failure dismisses the progress dialog and
 * shows an error; UP with result code "0" first queries SE pay info; everything else goes straight
 * to handleSpecialPay.
 */
package app.pay.ui;

import org.json.JSONObject;

final class PaymentChannelCallback implements SignedMessage.MessageCallback {
    /**
     * controller and channel are package-visible so SePayInfoCallback can read them after the SE
     * query returns.
     */
    final PayManager2 controller;
    final String channel;
    private String resultCode;

    PaymentChannelCallback(PayManager2 controller, String channel, String resultCode) {
        this.controller = controller;
        this.channel = channel;
        this.resultCode = resultCode;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result == null) {
            controller.progressDialog.dismiss();
            PayUtils.showPayResult(controller.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        if ("UP".equals(channel) && "0".equals(resultCode)) {
            // The response body is kept in SePayInfoCallback so handleSpecialPay can still receive
            // it once the seType is known; the dialog stays up meanwhile.
            controller.getSEPayinfo(new SePayInfoCallback(this, result));
        } else {
            PayManager2.handleSpecialPay(controller, result, channel, "");
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, null, null, PayManager2.logTag);
    }
}
