/*
 * Click handler for closing the credit service. If the outstanding repay amount is above zero, it
 * shows a reminder dialog with a repay button, handled by CreditCloseReminderCallback. Otherwise
 * it shows a close confirmation handled by CreditCloseConfirmCallback. The dialog strings are
 * looked up by resource name at click time.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

public final class CreditCloseClickListener implements View.OnClickListener {
    /**
     * Package-private so the two dialog callbacks can reach the activity.
     */
    final MiguCreditManageActivity activity;

    public CreditCloseClickListener(MiguCreditManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChoiceDialog choiceDialog;
        if (MiguCreditManageActivity.getRepayAmount(activity) > 0) {
            choiceDialog = new ChoiceDialog(MiguCreditManageActivity.getContext(activity), MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_credit_close_reminder")), 2, MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_repay_button")), new CreditCloseReminderCallback(this));
        } else {
            choiceDialog = new ChoiceDialog(MiguCreditManageActivity.getContext(activity), MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_alert_close")), 2, "", new CreditCloseConfirmCallback(this));
        }
        choiceDialog.show();
    }
}
