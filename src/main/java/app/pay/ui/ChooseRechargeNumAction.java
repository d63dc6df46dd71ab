/*
 * Dialog action on the popup cashier. Confirming opens the recharge amount chooser for result with
 * request code 1, passing the user id, entrance type 1, and the transaction code and private key
 * from the shared PayConfig. Cancelling re-requests user info for "MGB", but only when the flag
 * given at construction is true.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class ChooseRechargeNumAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;
    private boolean flag;

    public ChooseRechargeNumAction(UnionPayPopupCashierActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(UnionPayPopupCashierActivity.getContext(activity),
                ChooseRechargeNumActivity.class);
        intent.putExtra("idValue", UnionPayPopupCashierActivity.getIdValue(activity));
        intent.putExtra("entrance_type", 1);
        intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
        intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCancel() {
        if (flag) {
            UnionPayPopupCashierActivity.requestUserInfoFor(activity, "MGB");
        }
    }
}
