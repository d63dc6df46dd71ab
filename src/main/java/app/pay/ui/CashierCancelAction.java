/*
 * On the cashier screen, confirming this dialog clears the activity's payment-in-progress flag,
 * and cancelling changes nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

// 收银台取消支付行为
public final class CashierCancelAction implements DialogUtil.DialogListener2 {
	private UnionPayCashierActivity activity;

	public CashierCancelAction(UnionPayCashierActivity act) {
		activity = act;
	}

	@Override
	public final void onConfirm() {
		UnionPayCashierActivity.setPayInProgress(activity, false);
	}

	@Override
	public final void onCancel() {
	}

}
