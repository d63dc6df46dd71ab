/*
 * On confirmation, this dialog listener starts an external payment from the cashier activity with
 * code 20 and the "MGB" and "migumoney" arguments; cancelling does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

// 收银台咪咕币支付指令
public final class CashierHoldPayAction implements DialogUtil.DialogListener2 {
	private UnionPayCashierActivity activity;

	public CashierHoldPayAction(UnionPayCashierActivity act) {
		activity = act;
	}

	@Override
	public final void onConfirm() {
		UnionPayCashierActivity.startPayExternal(activity, 20, "MGB", "migumoney", "2", "", "");
	}

	@Override
	public final void onCancel() {
	}

}
