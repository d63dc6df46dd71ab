/*
 * Handles the asset-info response: on failure or a null body it dismisses the progress dialog and
 * shows an error result; otherwise it copies isScRecharge and idValue into the shared PayConfig
 * singleton and opens the asset page through PayManager2.
 */
package app.pay.ui;

import android.text.TextUtils;

import org.json.JSONObject;

public final class AssetInfoCallback implements PaymentRequest.ResultCallback2 {
    private PayManager2 controller;
    private int payType;

    AssetInfoCallback(PayManager2 controller, int payType) {
        this.controller = controller;
        this.payType = payType;
    }

    @Override
    public void onFailure(String code, String msg) {
        controller.progressDialog.dismiss();
        PayUtils.showPayResult(controller.context, null, code, msg, null, null, null);
    }

    @Override
    public void onSuccess(JSONObject result) {
        Logger2.debug("服务器返回资产信息" + result);
        controller.progressDialog.dismiss();
        if (result == null) {
            PayUtils.showPayResult(controller.context, null, "S003", "服务器异常，请稍后重试~", null, null, PayManager2.logTag);
            return;
        }
        String idValue = result.optString("idValue");
        // isScRecharge falls back to 1 when absent, and it is stored before the idValue check, so
        // the S016 path still updates PayConfig.
        int scRecharge = result.optInt("isScRecharge", 1);
        PayConfig.getInstance().scRecharge = scRecharge;
        // optString yields an empty string for a missing key, so a body without idValue ends on
        // S016.
        if (!TextUtils.isEmpty(idValue)) {
            PayConfig.getInstance().idValue = idValue;
            PayManager2.openAssetPage(controller, payType, result);
        } else {
            PayUtils.showPayResult(controller.context, null, "S016", "非咪咕用户，不支持该业务", null, null, PayManager2.logTag);
        }
    }
}
