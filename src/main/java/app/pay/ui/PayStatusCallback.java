/*
 * Routes a payment-status reply to the cashier activity for the order and tag given at
 * construction. A failure clears the in-progress flag, hides progress and calls handlePayResult
 * with code -1. A success hides progress and passes the JSON to handlePayResponse.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Callback that handles the payment-status query response.
 */
public final class PayStatusCallback implements SignedMessage.MessageCallback {

    private UnionPayPopupCashierActivity activity;
    private String orderNo;
    private String extraTag;

    public PayStatusCallback(UnionPayPopupCashierActivity activity,
            String orderNo, String extraTag) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.extraTag = extraTag;
    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        // Only the failure path clears the in-progress flag here.
        UnionPayPopupCashierActivity.setPayInProgress(
                activity, false);
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity
                .handlePayResult(activity, orderNo,
                        -1, extraTag, statusCode, statusMessage);
    }

    @Override
    public void onSuccess(JSONObject json) {
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity
                .handlePayResponse(activity, json, orderNo, extraTag);
    }
}
