/*
 * Handles the cashier reply for one payment type by closing the progress dialog and then either
 * reporting a result or handing off to a payment SDK through PayManager2. The payType given at
 * construction is passed to every result it reports except the null-body case.
 */
package app.pay.ui;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 请求收银台的回调.
 */
final class CashierListener implements SignedMessage.MessageCallback {
    private PayManager2 owner;
    private String payType;

    CashierListener(PayManager2 payManager2, String payType) {
        this.owner = payManager2;
        this.payType = payType;
    }

    @Override
    public final void onFailure(String retcode, String retmsg) {
        // 关闭进度条
        owner.progressDialog.dismiss();
        // 展示错误信息
        PayUtils.showPayResult(owner.context, null, retcode, retmsg, payType, "", PayManager2.logTag);
    }

    @Override
    public final void onSuccess(JSONObject body) {
        // 获取支付结果内容
        owner.progressDialog.dismiss();
        if (body == null) {
            PayUtils.showPayResult(owner.context, null, "S003",
                    "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~", null, null,
                    PayManager2.logTag);
            return;
        }
        Logger2.debug("服务器返回收银台信息" + body);
        String status = body.optString("status");
        String statusInfo = body.optString("statusInfo");
        // Status "0" reports success, and "1" reports S009 with statusInfo, which optString makes
        // an empty string when missing. Any other non-empty status reports nothing here, and so
        // does status "2" with a payType other than AP or WX.
        if (!PayUtils.isEmpty(status)) {
            if ("0".equals(status)) {
                // 支付成功
                PayUtils.showPayResult(owner.context, null, "0000",
                        "\u652f\u4ed8\u6210\u529f", payType, "", PayManager2.logTag);
            } else if ("1".equals(status)) {
                // 支付失败
                PayUtils.showPayResult(owner.context, null, "S009", statusInfo, payType, "",
                        PayManager2.logTag);
            } else if ("2".equals(status)) {
                // 支付宝
                if ("AP".equals(payType)) {
                    PayManager2.startSignaturePay(owner, body);
                    // 微信
                } else if ("WX".equals(payType)) {
                    // A WX reply with an empty or missing appSignature is reported as 0000 instead
                    // of launching the SDK.
                    if (!TextUtils.isEmpty(body.optString("appSignature"))) {
                        // 拉起微信支付
                        PayManager2.startWeChatPay(owner, body);
                    } else {
                        // 为支付成功
                        PayUtils.showPayResult(owner.context, null, "0000",
                                "\u652f\u4ed8\u6210\u529f", payType, "", PayManager2.logTag);
                    }
                }
            }
        }
    }
}
