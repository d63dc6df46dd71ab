/*
 * On confirmation, this dialog listener stores the chosen contract number and card index on the
 * activity before starting the pre-order request, so later steps can read the chosen card from the
 * activity; cancelling does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayActivity;

// 银联查询刷新动作
public final class UnionPayRefreshAction implements DialogUtil.DialogListener2 {
	private UnionPayActivity activity;
	private String contractNo;
	private int cardIndex;

	public UnionPayRefreshAction(UnionPayActivity at, String con, int cardIndex) {
		activity = at;
		contractNo = con;
		this.cardIndex = cardIndex;
	}

	@Override
	public final void onConfirm() {
		UnionPayActivity.setSelectedValue(activity, contractNo);
		UnionPayActivity.setSelectedPosition(activity, cardIndex);
		UnionPayActivity.requestPreOrderPay(activity);
	}

	@Override
	public final void onCancel() {
	}

}
