/*
 * Click listener on the credit management screen that opens an amount input dialog prefilled with
 * the current credit amount; CreditAmountInputCallback applies the entered value.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

public final class CreditAmountClickListener implements View.OnClickListener {
    /**
     * Package-private so CreditAmountInputCallback can reach the activity.
     */
    final MiguCreditManageActivity activity;

    public CreditAmountClickListener(MiguCreditManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AmountInputDialog dialog = new AmountInputDialog(MiguCreditManageActivity.getContext(activity), String.valueOf(MiguCreditManageActivity.getCreditAmount(activity)), new CreditAmountInputCallback(this));
        dialog.show();
    }
}
