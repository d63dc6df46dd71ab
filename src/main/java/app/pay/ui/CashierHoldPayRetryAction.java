/*
 * On confirmation, this dialog listener makes the same external payment call as the hold-pay
 * action with identical arguments, so a retry repeats the request unchanged.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

// 收银台咪咕币支付指令
public final class CashierHoldPayRetryAction implements DialogUtil.DialogListener2 {
	private UnionPayCashierActivity activity;

	public CashierHoldPayRetryAction(UnionPayCashierActivity act) {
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
