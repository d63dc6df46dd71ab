/*
 * Click listener that finishes the read-card recharge activity at once, with no confirmation step.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

public final class ReadCardCloseListener implements View.OnClickListener {
    private RechargeByReadCardActivity activity;

    public ReadCardCloseListener(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
