package app.pay.ui;

import org.json.JSONObject;

/**
 * 请求银行支付的回调.
 */
final class BankPayListener implements SignedMessage.MessageCallback {
    private PayManager2 owner;
    private String payType;
    private String transactionId;

    BankPayListener(PayManager2 payManager2, String payType, String transactionId) {
        this.owner = payManager2;
        this.payType = payType;
        this.transactionId = transactionId;
    }

    /**
     * The pay type passed is null, so the result carries no bankCode value.
     */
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
        if (body == null) {
            // A null body is reported as S003 instead of reaching openUnionPayCashier. The
            // progress dialog is closed on this path as well.
            owner.progressDialog.dismiss();
            PayUtils.showPayResult(owner.context, null, "S003",
                    "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~", null, null,
                    PayManager2.logTag);
            return;
        }
        owner.openUnionPayCashier(body, payType, transactionId);
    }
}
