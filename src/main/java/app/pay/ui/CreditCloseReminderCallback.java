/*
 * Result handler for the repay reminder shown before closing credit: a result of 1 opens the repay
 * screen with true, and any other result is ignored.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

final class CreditCloseReminderCallback implements IntCallback {
    private CreditCloseClickListener parent;

    CreditCloseReminderCallback(CreditCloseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(int result) {
        if (result == 1) {
            // 确定还款
            MiguCreditManageActivity.startRepayActivity(parent.activity, true);
        }
    }
}
