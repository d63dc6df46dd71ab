/*
 * Dialog listener whose confirm and cancel both do nothing, so closing the dialog with either
 * button has no further effect.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class EmptyPayAction implements DialogUtil.DialogListener {
    private UnionPayCashierActivity activity;

    public EmptyPayAction(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
