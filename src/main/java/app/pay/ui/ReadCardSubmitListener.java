/*
 * Click listener for the read-card submit button that hands the whole submission to the activity's
 * submit method.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

public final class ReadCardSubmitListener implements View.OnClickListener {
    private RechargeByReadCardActivity activity;

    public ReadCardSubmitListener(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        RechargeByReadCardActivity.submit(this.activity);
    }
}
