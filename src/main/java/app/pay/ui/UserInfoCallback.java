/*
 * Callback for the user info query on the popup cashier, tied to one order number. Either outcome
 * hides the progress view first. Success logs the reply and passes it with the order number to
 * handleBusinessData, and failure shows the message as a toast.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

public final class UserInfoCallback implements NewPayInfoQuery.QueryCallback {
    private UnionPayPopupCashierActivity activity;
    private String orderNo;

    public UserInfoCallback(UnionPayPopupCashierActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(JSONObject object) {
        UnionPayPopupCashierActivity.hideProgress(activity);
        Logger2.debug(UnionPayPopupCashierActivity.getTag(), "得到用户信息 接收信息为" + object);
        UnionPayPopupCashierActivity.handleBusinessData(activity, object, orderNo);
    }

    @Override
    public void onFailure(String msg) {
        UnionPayPopupCashierActivity.hideProgress(activity);
        UnionPayPopupCashierActivity.showToast(UnionPayPopupCashierActivity.getContext(activity), msg);
    }
}
