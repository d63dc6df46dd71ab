/*
 * Handles a cashier payment result: both outcomes hide the progress indicator, a failure shows the
 * error message as a toast, and a success is judged by its status field.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

//收银台支付结果回调
public final class CashierPayResultCallback implements SignedMessage.MessageCallback {
	private UnionPayCashierActivity activity;

	public CashierPayResultCallback(UnionPayCashierActivity act) {
		activity = act;
	}

	// 支付回调失败
	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		UnionPayCashierActivity.showToast(UnionPayCashierActivity.getContext(activity), errorMsg);
		activity.hideProgress();
	}

	// 支付回调成功，"2"为等待支付，"0"以外的其他状态都视为失败
	@Override
	public final void onSuccess(JSONObject response) {
		activity.hideProgress();
		// optString returns an empty string when "status" is absent, so a missing status takes the
		// final branch and shows result code S009.
		String paymentState = response.optString("status");
		if ("0".equals(paymentState)) {
			PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null, "0000",
					"\u652f\u4ed8\u6210\u529f", "0A", null, UnionPayCashierActivity.getLogTag());
		} else if ("2".equals(paymentState)) {
			// Status "2" opens no result screen and only logs, so the cashier stays as it is.
			Logger2.info(UnionPayCashierActivity.getLogTag(), "等待支付");
		} else {
			PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null, "S009",
					"\u8ba2\u5355\u5904\u7406\u5931\u8d25", "0A", null, UnionPayCashierActivity.getLogTag());
		}

	}

}
