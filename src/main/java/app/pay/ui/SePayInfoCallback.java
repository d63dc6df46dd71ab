/*
 * Second step of the UP path from PaymentChannelCallback: checks the SE query result and, on
 * success, hands the saved payment body and reported seType to handleSpecialPay.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONObject;

final class SePayInfoCallback implements PayCallback {
    private PaymentChannelCallback parent;
    private JSONObject payInfo;

    SePayInfoCallback(PaymentChannelCallback parent, JSONObject payInfo) {
        this.parent = parent;
        this.payInfo = payInfo;
    }

    @Override
    public void payCallback(JSONObject result) {
        boolean ret = "0000".equals(result.optString("returnCode"));
        // Any returnCode other than "0000" dismisses the dialog and shows S009 for channel UP;
        // result must be non-null.
        if (!ret) {
            parent.controller.progressDialog.dismiss();
            PayUtils.showPayResult(parent.controller.context, null, "S009", "当前手机不支持手机pay", "UP", null, PayManager2.logTag);
        } else {
            String seType = result.optString("seType");
            PayManager2.handleSpecialPay(parent.controller, payInfo, parent.channel, seType);
        }
    }
}
