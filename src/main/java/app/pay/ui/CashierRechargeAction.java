/*
 * This cashier dialog listener opens the recharge amount screen for a result on confirmation, and
 * on cancel it can re-query the user's info.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

//收银台充值指令
public final class CashierRechargeAction implements DialogUtil.DialogListener2 {
	private UnionPayCashierActivity activity;
	/**
	 * Set at construction. When true, cancelling starts a user info query for "MGB"; when false,
	 * cancelling does nothing.
	 */
	private boolean notifyOnBack;

	public CashierRechargeAction(UnionPayCashierActivity act, boolean notice) {
		activity = act;
		notifyOnBack = notice;
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(UnionPayCashierActivity.getContext(activity), ChooseRechargeNumActivity.class);
		intent.putExtra("idValue", UnionPayCashierActivity.getIdValue(activity));
		intent.putExtra("entrance_type", 1);
		intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
		intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
		// Request code 1 identifies this launch when the cashier activity receives the result.
		activity.startActivityForResult(intent, 1);
	}

	@Override
	public final void onCancel() {
		if (notifyOnBack) {
			UnionPayCashierActivity.startUserInfoQuery(activity, "MGB");
		}

	}

}
