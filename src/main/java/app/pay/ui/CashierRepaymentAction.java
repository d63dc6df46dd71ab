/*
 * On confirmation, this dialog listener works out how much of the credit payment the credit
 * balance does not cover and opens the repayment screen for that amount.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

// 收银台还款指令
public final class CashierRepaymentAction implements DialogUtil.DialogListener2 {
	private UnionPayCashierActivity activity;

	public CashierRepaymentAction(UnionPayCashierActivity act) {
		activity = act;
	}

	@Override
	public final void onConfirm() {
		// The amount owed is the credit pay amount minus the credit balance; for example, a pay
		// amount of 50.00 against a balance of 30.00 gives 20 owed.
		double deliquency = PayUtils2.subtractAmounts(
				Double.valueOf(UnionPayCashierActivity.getCreditPayAmount(activity)),
				Double.valueOf(UnionPayCashierActivity.getCreditBalance(activity)));
		// The activity's price format turns the difference into the string sent as the "amount"
		// extra.
		String repaymentDeliquency = UnionPayCashierActivity.getPriceFormat(activity).format(deliquency);
		Intent intent = new Intent(UnionPayCashierActivity.getContext(activity), RechargeOrPayBackActivity.class);
		intent.putExtra("amount", repaymentDeliquency);
		intent.putExtra("payType", "repayment");
		intent.putExtra("idValue", UnionPayCashierActivity.getIdValue(activity));
		intent.putExtra("entrance", 1);
		intent.putExtra("privateKey", UnionPayCashierActivity.getPrivateKey(activity));
		intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
		intent.putExtra("payItemType", "16");
		UnionPayCashierActivity.getContext(activity).startActivity(intent);
	}

	@Override
	public final void onCancel() {
	}

}
