/*
 * Click handler that dismisses the cashier's bank card popup whichever view fired it, exactly as
 * the cancel listener for that popup does.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
    private UnionPayCashierActivity activity;

    public CloseDialogClickListener(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UnionPayCashierActivity.getBankCardPopup(activity).dismiss();
    }
}
