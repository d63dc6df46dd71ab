/*
 * Dialog action for cancelling a payment: confirming hides the progress view and reports result
 * code "S001" with a user-cancel message, and cancelling the dialog does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class CancelPayAction implements DialogUtil.DialogListener {
    private UnionPayCashierActivity activity;

    public CancelPayAction(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UnionPayCashierActivity.hideProgress(activity);
        PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null,
                "S001", "用户中途取消", "", "", UnionPayCashierActivity.getLogTag());
    }

    @Override
    public void onCancel() {
    }
}
