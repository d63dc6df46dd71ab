/*
 * Confirming the dialog marks the cashier as paying, shows loading, and submits a password payment
 * built by PaymentRequest2, with this object registered for the reply. A failure clears the
 * in-progress flag and passes the code and message to handlePayResult with code 14. A success
 * passes the JSON to handlePayResponse. The order number and extra tag given at construction
 * identify the order on both paths.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Dialog callback that sends a payment request on confirm and handles its response.
 */
public final class DirectPayCallback implements DialogUtil.DialogListener2, SignedMessage.MessageCallback {

    private UnionPayPopupCashierActivity activity;
    private int channelCode;
    private String orderNo;
    private String subject;
    private String body;
    private int amountType;
    private String extraTag;

    public DirectPayCallback(UnionPayPopupCashierActivity activity,
            int channelCode, String orderNo, String subject, String body,
            int amountType, String extraTag) {
        this.activity = activity;
        this.channelCode = channelCode;
        this.orderNo = orderNo;
        this.subject = subject;
        this.body = body;
        this.amountType = amountType;
        this.extraTag = extraTag;
    }

    @Override
    public void onConfirm() {
        // Set before sending so the activity knows a payment is running; onFailure clears it
        // again.
        UnionPayPopupCashierActivity.setPayInProgress(activity, true);
        activity.showLoading(true);
        PaymentRequest2 request = new PaymentRequest2(
                UnionPayPopupCashierActivity.getContext(activity), UnionPayPopupCashierActivity.getTag());
        // The body is passed in the fourth slot, followed by the fixed "1" and an empty string.
        String message = request.sendPasswordPayment(channelCode, orderNo,
                subject, body, amountType, "1", "");
        Logger2.debug(UnionPayPopupCashierActivity.getTag(), "支付请求发送信息为"
                + message);
        request.submitPaymentRequest(message, this);
    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        UnionPayPopupCashierActivity.setPayInProgress(
                activity, false);
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity.handlePayResult(
                activity, orderNo, 14, extraTag, statusCode, statusMessage);
    }

    @Override
    public void onSuccess(JSONObject json) {
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity.handlePayResponse(
                activity, json, orderNo, extraTag);
    }

    @Override
    public void onCancel() {

    }
}
