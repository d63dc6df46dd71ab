/*
 * Handles the reply to an asset-info request for a PayManager2. Every outcome closes the owner's
 * progress dialog before anything is reported. Failures and unusable bodies go through
 * PayUtils.showPayResult, and a body carrying a user identifier is handed to
 * PayManager2.openAssetsManage.
 */
package app.pay.ui;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 请求资产信息的回调.
 */
final class AssetInfoListener implements PaymentRequest.ResultCallback2 {
    private PayManager2 owner;

    AssetInfoListener(PayManager2 payManager2) {
        this.owner = payManager2;
    }

    @Override
    public final void onFailure(String retcode, String retmsg) {
        // 关闭进度条
        owner.progressDialog.dismiss();
        // 展示错误信息
        PayUtils.showPayResult(owner.context, null, retcode, retmsg, null, null, PayManager2.logTag);
    }

    @Override
    public final void onSuccess(JSONObject body) {
        // 获取支付结果内容
        Logger2.debug("服务器返回资产信息" + body);
        owner.progressDialog.dismiss();
        if (body == null) {
            PayUtils.showPayResult(owner.context, null, "S003",
                    "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~", null, null,
                    PayManager2.logTag);
            return;
        }
        String idValue = body.optString("idValue");
        // This is stored before the idValue check, so the recharge flag is kept even when S016 is
        // shown; optInt yields 1 when the key is absent or not numeric.
        PayConfig.getInstance().scRecharge = body.optInt("isScRecharge", 1);
        if (TextUtils.isEmpty(idValue)) {
            // 没有用户标识时不支持该业务
            PayUtils.showPayResult(owner.context, null, "S016",
                    "\u975e\u793a\u4f8b\u7528\u6237\uff0c\u4e0d\u652f\u6301\u8be5\u4e1a\u52a1", null, null,
                    PayManager2.logTag);
            return;
        }
        PayManager2.openAssetsManage(owner, body);
    }
}
