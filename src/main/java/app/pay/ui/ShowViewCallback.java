/*
 * Makes the cashier activity's root view visible when the dialog is confirmed. Cancelling does
 * nothing, so a root view that was hidden stays hidden.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Dialog callback that makes the root view visible.
 */
public final class ShowViewCallback implements DialogUtil.DialogListener2 {

    private UnionPayPopupCashierActivity activity;

    public ShowViewCallback(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UnionPayPopupCashierActivity.getRootView(activity).setVisibility(
                View.VISIBLE);
    }

    @Override
    public void onCancel() {

    }
}
