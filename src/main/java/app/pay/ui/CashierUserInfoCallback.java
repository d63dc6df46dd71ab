/*
 * Callback for the cashier's user info query. Both outcomes hide progress first; a failure shows
 * the message as a toast, and a success logs the response and passes it, with the order number
 * given at construction, to the activity's business data parser.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

//收银台获取用户信息回调
public final class CashierUserInfoCallback implements NewPayInfoQuery.QueryCallback {
	private UnionPayCashierActivity activity;
	private String orderNo;

	public CashierUserInfoCallback(UnionPayCashierActivity act, String order) {
		activity = act;
		orderNo = order;
	}

	@Override
	public final void onFailure(String errorMsg) {
		UnionPayCashierActivity.hideProgress(activity);
		UnionPayCashierActivity.showToast(UnionPayCashierActivity.getContext(activity), errorMsg);
	}

	@Override
	public final void onSuccess(JSONObject responsePack) {
		UnionPayCashierActivity.hideProgress(activity);
		Logger2.debug(UnionPayCashierActivity.getLogTag(), "得到用户信息 接收信息为" + responsePack);
		UnionPayCashierActivity.parseBusinessData(activity, responsePack, orderNo);
	}
}
