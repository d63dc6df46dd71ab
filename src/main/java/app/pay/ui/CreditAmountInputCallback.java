/*
 * Applies the amount typed in the credit amount dialog to the credit management screen. A
 * non-empty value becomes both the fee and the credit amount and is shown formatted. The repay
 * total row is shown only when that amount equals the outstanding repay amount. An empty value
 * resets the credit amount to the repay amount and shows the total row. The submit button is then
 * enabled only for a positive credit amount.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

final class CreditAmountInputCallback implements StringCallback {
    private CreditAmountClickListener parent;

    CreditAmountInputCallback(CreditAmountClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The value must be numeric text, since Double.parseDouble throws
            // NumberFormatException otherwise.
            MiguCreditManageActivity.setFeeAmount(parent.activity, Double.parseDouble(value));
            MiguCreditManageActivity.setCreditAmount(parent.activity, MiguCreditManageActivity.getFeeAmount(parent.activity));
            MiguCreditManageActivity.getCloseCreditView(parent.activity).setText(MiguCreditManageActivity.getAmountFormat(parent.activity).format(MiguCreditManageActivity.getCreditAmount(parent.activity)));
            // Any nonzero difference hides the total; for example, repay 50.0 and input 20 give a
            // difference of 30, which is greater than 0.
            if (Math.abs(MiguCreditManageActivity.getRepayAmount(parent.activity) - MiguCreditManageActivity.getFeeAmount(parent.activity)) > 0) {
                MiguCreditManageActivity.getRepayTotalView(parent.activity).setVisibility(View.GONE);
            } else {
                MiguCreditManageActivity.getRepayTotalView(parent.activity).setVisibility(View.VISIBLE);
            }
        } else {
            MiguCreditManageActivity.setCreditAmount(parent.activity, MiguCreditManageActivity.getRepayAmount(parent.activity));
            MiguCreditManageActivity.getCloseCreditView(parent.activity).setText(MiguCreditManageActivity.getAmountFormat(parent.activity).format(MiguCreditManageActivity.getRepayAmount(parent.activity)));
            MiguCreditManageActivity.getRepayTotalView(parent.activity).setVisibility(View.VISIBLE);
        }
        if (MiguCreditManageActivity.getCreditAmount(parent.activity) > 0) {
            MiguCreditManageActivity.getSubmitButton(parent.activity).setEnabled(true);
        } else {
            MiguCreditManageActivity.getSubmitButton(parent.activity).setEnabled(false);
        }
    }
}
