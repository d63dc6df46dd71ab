/*
 * Click handler that dismisses the cashier's bank card popup; it ignores which view was clicked
 * and changes no other state.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class CancelDialogClickListener implements View.OnClickListener {
    private UnionPayCashierActivity activity;

    public CancelDialogClickListener(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UnionPayCashierActivity.getBankCardPopup(activity).dismiss();
    }
}
