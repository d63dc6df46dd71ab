/*
 * Acts as the dialog listener that starts a password payment and as the callback for its reply.
 * Confirming sets pay-in-progress and loading, builds the request from the order, product code,
 * amount and channel given at construction, logs it, and submits it with this object as the
 * callback. On success the reply hides progress and hands the data to handlePayReturnExternal. On
 * failure it clears pay-in-progress first, hides progress, and reports the code and message with
 * 14 and the callback url.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class UnionPayPayCallback implements DialogUtil.DialogListener, SignedMessage.MessageCallback {
    private UnionPayCashierActivity activity;
    private int payMode;
    private String orderNo;
    private String productCode;
    private String amount;
    private int channelType;
    private String extra;
    private String callbackUrl;

    public UnionPayPayCallback(UnionPayCashierActivity activity, int payMode,
            String orderNo, String productCode, String amount, int channelType, String extra, String callbackUrl) {
        this.activity = activity;
        this.payMode = payMode;
        this.orderNo = orderNo;
        this.productCode = productCode;
        this.amount = amount;
        this.channelType = channelType;
        this.extra = extra;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void onConfirm() {
        // The flag set here is cleared in onFailure below; onSuccess does not touch it.
        UnionPayCashierActivity.setPayInProgress(activity, true);
        activity.setLoading(true);
        // 开始支付流程
        PaymentRequest2 mPayRequest = new PaymentRequest2(
                UnionPayCashierActivity.getContext(activity),
                UnionPayCashierActivity.getLogTag());
        String request = mPayRequest.sendPasswordPayment(payMode, orderNo,
                productCode, amount, channelType, "1", extra);
        Logger2.debug(UnionPayCashierActivity.getLogTag(), "支付请求发送信息为" + request);
        mPayRequest.submitPaymentRequest(request, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(JSONObject object) {
        UnionPayCashierActivity.hideProgress(activity);
        UnionPayCashierActivity.handlePayReturnExternal(activity, object, orderNo, callbackUrl, extra);
    }

    @Override
    public void onFailure(String code, String msg) {
        UnionPayCashierActivity.setPayInProgress(activity, false);
        UnionPayCashierActivity.hideProgress(activity);
        UnionPayCashierActivity.handlePayResponse(activity, orderNo, 14,
                callbackUrl, code, msg, extra);
    }
}
