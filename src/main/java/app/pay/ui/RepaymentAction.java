/*
 * Dialog action that, on confirm, opens the recharge or pay-back screen in repayment mode. The
 * amount passed is built from the credit pay amount and the credit balance by subtractAmounts.
 * Cancel does nothing.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class RepaymentAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;

    public RepaymentAction(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Both values are turned from strings into doubles, so a non-numeric value throws
        // NumberFormatException; e.g. "50.00" becomes 50.0 before subtractAmounts runs.
        double repay = PayUtils2.subtractAmounts(
                Double.valueOf(UnionPayPopupCashierActivity.getCreditPayAmount(activity)),
                Double.valueOf(UnionPayPopupCashierActivity.getCreditBalance(activity)));
        Intent intent = new Intent(UnionPayPopupCashierActivity.getContext(activity),
                RechargeOrPayBackActivity.class);
        // The result goes through the activity's decimal format, so the "amount" extra is a
        // formatted string rather than a raw double.
        intent.putExtra("amount",
                UnionPayPopupCashierActivity.getDecimalFormat(activity).format(repay));
        intent.putExtra("payType", "repayment");
        intent.putExtra("idValue", UnionPayPopupCashierActivity.getIdValue(activity));
        intent.putExtra("entrance", 1);
        intent.putExtra("privateKey", UnionPayPopupCashierActivity.getPrivateKey(activity));
        intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
        // The fixed payItemType "16" and entrance 1 are passed along with the user id, the private
        // key and the configured transaction code.
        intent.putExtra("payItemType", "16");
        UnionPayPopupCashierActivity.getContext(activity).startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
