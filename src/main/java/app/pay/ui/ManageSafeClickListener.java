/*
 * Opens the safety-management screen for the current account identifier, started for request code
 * 9 so its result returns to the manage activity.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

public final class ManageSafeClickListener implements View.OnClickListener {

    private MiguMoneyManageActivity activity;

    public ManageSafeClickListener(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(MiguMoneyManageActivity.getContext(activity), MiguMoneySafeManageActivity.class);
        intent.putExtra("idValue", MiguMoneyManageActivity.getIdValue(activity));
        activity.startActivityForResult(intent, 9);
    }
}
