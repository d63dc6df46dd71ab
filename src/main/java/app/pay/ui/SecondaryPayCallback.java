/*
 * Confirming the dialog marks the payment as in progress, shows loading, and submits a password
 * payment through PaymentRequest2, with this object as the reply handler. Unlike
 * DirectPayCallback, it passes "2" in the third argument slot and the subject in the fourth, and
 * it carries no body. A failure clears the flag and reports through handlePayResult with code 14.
 * A success goes to handlePayResponse.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Dialog callback that sends a payment request of type "2" on confirm and handles its response.
 */
public final class SecondaryPayCallback implements DialogUtil.DialogListener2, SignedMessage.MessageCallback {

    private UnionPayPopupCashierActivity activity;
    private int channelCode;
    private String orderNo;
    private String subject;
    private int amountType;
    private String extraTag;

    public SecondaryPayCallback(UnionPayPopupCashierActivity activity,
            int channelCode, String orderNo, String subject, int amountType,
            String extraTag) {
        this.activity = activity;
        this.channelCode = channelCode;
        this.orderNo = orderNo;
        this.subject = subject;
        this.amountType = amountType;
        this.extraTag = extraTag;
    }

    @Override
    public void onConfirm() {
        UnionPayPopupCashierActivity.setPayInProgress(
                activity, true);
        activity.showLoading(true);
        PaymentRequest2 request = new PaymentRequest2(
                UnionPayPopupCashierActivity.getContext(activity), UnionPayPopupCashierActivity.getTag());
        String message = request.sendPasswordPayment(channelCode, orderNo, "2",
                subject, amountType, "1", "");
        Logger2.debug(UnionPayPopupCashierActivity.getTag(), "支付请求发送信息为"
                + message);
        request.submitPaymentRequest(message, this);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        UnionPayPopupCashierActivity.setPayInProgress(
                activity, false);
        UnionPayPopupCashierActivity.hideProgress(activity);
        // The failure code 14 is the same one DirectPayCallback uses, so handlePayResult receives
        // both flows alike.
        UnionPayPopupCashierActivity.handlePayResult(
                activity, orderNo, 14, extraTag, statusCode, statusMessage);
    }

    @Override
    public void onSuccess(JSONObject json) {
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity.handlePayResponse(
                activity, json, orderNo, extraTag);
    }
}
