/*
 * Dialog action for the popup cashier. Confirming only clears the activity's pay-in-progress flag,
 * so the activity no longer treats a payment as running; cancelling leaves everything as it was.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class ClosePopupAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;

    public ClosePopupAction(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UnionPayPopupCashierActivity.setPayInProgress(activity, false);
    }

    @Override
    public void onCancel() {
    }
}
