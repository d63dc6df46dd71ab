/*
 * Completion callback that, once finished, hands control to the read-card activity's navigation
 * after a recharge.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

public final class ReadCardRefreshListener implements PayCallback2 {
    private RechargeByReadCardActivity activity;

    public ReadCardRefreshListener(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void onFinished() {
        RechargeByReadCardActivity.navigateAfterRecharge(this.activity);
    }
}
