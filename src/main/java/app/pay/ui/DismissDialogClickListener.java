/*
 * Dismisses the bank-card popup held by the cashier activity when the bound view is clicked, just
 * as DismissClickListener does. The popup must exist when the click arrives.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Click listener that dismisses the bank-card selection popup.
 */
public final class DismissDialogClickListener implements View.OnClickListener {

    private UnionPayPopupCashierActivity activity;

    public DismissDialogClickListener(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UnionPayPopupCashierActivity.getBankCardPopup(activity).dismiss();
    }
}
