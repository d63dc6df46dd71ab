/*
 * Opens the read-card recharge screen. It passes along the account, entrance, fee, transaction
 * code and key currently held on the choosing activity.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

public final class ReadCardRechargeListener implements View.OnClickListener {
    private ChooseRechargeNumActivity activity;

    public ReadCardRechargeListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(ChooseRechargeNumActivity.getContext(activity), RechargeByReadCardActivity.class);
        intent.putExtra("idValue", ChooseRechargeNumActivity.getAccountId(activity));
        intent.putExtra("entrance", ChooseRechargeNumActivity.getEntranceType(activity));
        intent.putExtra("payItemType", "19");
        // The fee is read at click time, so it reflects whichever preset or custom amount was last
        // stored.
        intent.putExtra("rechargeFee", ChooseRechargeNumActivity.getRechargeFee(activity));
        intent.putExtra("transactionCode", ChooseRechargeNumActivity.getTransactionCode(activity));
        intent.putExtra("privateKey", ChooseRechargeNumActivity.getPrivateKey(activity));
        // CLEAR_TOP combined with SINGLE_TOP reuses an existing instance of the target activity in
        // the task. Instances above it are removed instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
