/*
 * Serves as both the confirm dialog listener and the result callback for a password payment from
 * the cashier. Confirm marks the payment as running, shows loading, builds the request through
 * PaymentRequest2 and submits it with this object as the callback. The reply therefore returns to
 * onSuccess or onFailure here. Success hides progress and passes the reply on; failure clears
 * pay-in-progress, hides progress and reports the error with 14. The order, product, channel,
 * extra and callback url captured at construction are reused for both the request and the result.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class UnionPayAltPayCallback implements DialogUtil.DialogListener, SignedMessage.MessageCallback {
    private UnionPayCashierActivity activity;
    private int payMode;
    private String orderNo;
    private String productCode;
    private int channelType;
    private String extra;
    private String callbackUrl;

    public UnionPayAltPayCallback(UnionPayCashierActivity activity, int payMode,
            String orderNo, String productCode, int channelType, String extra, String callbackUrl) {
        this.activity = activity;
        this.payMode = payMode;
        this.orderNo = orderNo;
        this.productCode = productCode;
        this.channelType = channelType;
        this.extra = extra;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void onConfirm() {
        UnionPayCashierActivity.setPayInProgress(activity, true);
        activity.setLoading(true);
        // 开始支付流程
        PaymentRequest2 mPayRequest = new PaymentRequest2(
                UnionPayCashierActivity.getContext(activity),
                UnionPayCashierActivity.getLogTag());
        // Unlike UnionPayPayCallback, the third argument here is the fixed "2" and productCode
        // moves to fourth place, the slot the amount takes there.
        String request = mPayRequest.sendPasswordPayment(payMode, orderNo, "2",
                productCode, channelType, "1", extra);
        Logger2.debug(UnionPayCashierActivity.getLogTag(), "支付请求发送信息为" + request);
        mPayRequest.submitPaymentRequest(request, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(JSONObject object) {
        UnionPayCashierActivity.hideProgress(activity);
        // callbackUrl fills the slot that PayResultCallback2 uses for the pay type.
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
