/*
 * Reports the result code S001 with a fixed cancellation message when the user confirms the
 * dialog. The activity's context and tag are passed along, and cancelling the dialog does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Dialog callback that reports the payment as cancelled by the user.
 */
public final class CancelPayCallback implements DialogUtil.DialogListener2 {

    private UnionPayPopupCashierActivity activity;

    public CancelPayCallback(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PayUtils.showPayResult(
                UnionPayPopupCashierActivity.getContext(activity), null,
                "S001", "用户中途取消", "", "",
                UnionPayPopupCashierActivity.getTag());
    }

    @Override
    public void onCancel() {

    }
}
