/*
 * Reports the order-status reply for type "0A". Status "0" is reported as success "0000". Status
 * "2" means still waiting and only gets a log line. Any other status, including a missing one, is
 * reported as failure "S009". A failed query shows the message and hides loading without reporting
 * a result.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Callback that handles the order status query response.
 */
public final class OrderStatusCallback implements SignedMessage.MessageCallback {

    private UnionPayPopupCashierActivity activity;

    public OrderStatusCallback(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        UnionPayPopupCashierActivity
                .showToast(UnionPayPopupCashierActivity.getContext(activity),
                        statusMessage);
        activity.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();

        // optString returns an empty string for a missing status, which lands in the failure
        // branch.
        String status = json.optString("status");
        if ("0".equals(status)) {
            PayUtils.showPayResult(
                    UnionPayPopupCashierActivity.getContext(activity), null,
                    "0000", "支付成功", "0A", null,
                    UnionPayPopupCashierActivity.getTag());
        } else if ("2".equals(status)) {
            Logger2.info(UnionPayPopupCashierActivity.getTag(), "等待支付");
        } else {
            PayUtils.showPayResult(
                    UnionPayPopupCashierActivity.getContext(activity), null,
                    "S009", "订单处理失败", "0A", null,
                    UnionPayPopupCashierActivity.getTag());
        }
    }
}
