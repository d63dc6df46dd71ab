/*
 * Result callback for a pay request sent from the cashier. It holds the order number, pay type and
 * extra data so that the reply is tied to that order. Success hides the progress view and hands
 * the reply to handlePayReturnExternal. Failure first clears pay-in-progress, then reports the
 * code and message through handlePayResponse with -1.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class PayResultCallback2 implements SignedMessage.MessageCallback {
    private UnionPayCashierActivity activity;
    private String orderNo;
    private String payType;
    private String extra;

    public PayResultCallback2(UnionPayCashierActivity activity, String orderNo, String payType, String extra) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.payType = payType;
        this.extra = extra;
    }

    @Override
    public void onSuccess(JSONObject object) {
        UnionPayCashierActivity.hideProgress(activity);
        UnionPayCashierActivity.handlePayReturnExternal(activity, object, orderNo, payType, extra);
    }

    @Override
    public void onFailure(String code, String msg) {
        UnionPayCashierActivity.setPayInProgress(activity, false);
        UnionPayCashierActivity.hideProgress(activity);
        UnionPayCashierActivity.handlePayResponse(activity, orderNo, -1,
                payType, code, msg, extra);
    }
}
