/*
 * Opens the recharge-amount chooser for the current account identifier with entrance type 0, as a
 * plain start that returns no result to the manage screen.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

public final class RechargeNumClickListener implements View.OnClickListener {

    private MiguMoneyManageActivity activity;

    public RechargeNumClickListener(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(MiguMoneyManageActivity.getContext(activity), ChooseRechargeNumActivity.class);
        intent.putExtra("idValue", MiguMoneyManageActivity.getIdValue(activity));
        intent.putExtra("entrance_type", 0);
        activity.startActivity(intent);
    }
}
