/*
 * Starts the recharge payment on the activity when the submit button is clicked.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

public final class RechargeSubmitClickListener implements View.OnClickListener {
    private ChooseRechargeNumActivity activity;

    public RechargeSubmitClickListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Enabling or disabling submit is done by the amount handlers.
        ChooseRechargeNumActivity.startRechargePayment(activity);
    }
}
