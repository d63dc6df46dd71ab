/*
 * Handles a sign-status answer for a credit type of "AP" or "WX"; for any other type, only the
 * progress indicator is hidden. When "creditFloat" is "1", the free flag is set to 1 and the user
 * either sees a sign prompt or signing starts at once, depending on the show-sign-tip value.
 * Otherwise the flag is set to 0, and the code either shows result S007 or starts a hold payment,
 * depending on the hold-pay value.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

//收银台签约回调
public final class CashierSignCallback implements PaymentRequest.ResultCallback2 {
	private UnionPayCashierActivity activity;
	/**
	 * Set by the caller; only "AP" and "WX" lead to any action in onSuccess.
	 */
	private String creditType;

	public CashierSignCallback(UnionPayCashierActivity activity, String cred) {
		this.activity = activity;
		creditType = cred;
	}

	@Override
	public final void onFailure(String errorCode, String errrorMsg) {
		UnionPayCashierActivity.showToast(UnionPayCashierActivity.getContext(activity), errrorMsg);
		activity.hideProgress();
	}

	// 是否签约回调
	@Override
	public final void onSuccess(JSONObject jsonParam) {
		activity.hideProgress();
		// A null response ends handling with no message, after progress is hidden.
		if (jsonParam == null) {
			return;
		}
		String freeFloat = jsonParam.optString("creditFloat");
		if ("AP".equals(creditType)) {
			if ("1".equals(freeFloat)) {
				UnionPayCashierActivity.setAlipayFree(activity, 1);
				if ("0".equals(UnionPayCashierActivity.getShowSignTip(activity))) {
					UnionPayCashierActivity.showNeedSignDialogFor(activity, "AP");
				} else {
					// Signing starts directly whenever the tip value is anything other than "0".
					new ContractSigner(UnionPayCashierActivity.getContext(activity), PayConfig.getInstance().idValue,
							PayConfig.getInstance().transactionCode, UnionPayCashierActivity.getPrivateKey(activity), 11,
							"AP").start();
				}
			} else {
				UnionPayCashierActivity.setAlipayFree(activity, 0);
				// A hold-pay value of "2" shows the S007 result; any other value starts an
				// external payment with code 18 and "holdpay".
				if ("2".equals(UnionPayCashierActivity.getHoldPay(activity))) {
					PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null, "S007",
							"\u7b7e\u7ea6\u6210\u529f", "AP", null, UnionPayCashierActivity.getLogTag());
				} else {
					UnionPayCashierActivity.startPayExternal(activity, 18, "AP", "holdpay", "", "", "");
				}
			}
		} else if ("WX".equals(creditType)) {
			if ("1".equals(freeFloat)) {
				UnionPayCashierActivity.setWeChatFree(activity, 1);
				if ("0".equals(UnionPayCashierActivity.getShowSignTip(activity))) { //签约弹窗，提示签约
					UnionPayCashierActivity.showNeedSignDialogFor(activity, "WX");
				} else { //不需要提示就直接签约
					new ContractSigner(UnionPayCashierActivity.getContext(activity), PayConfig.getInstance().idValue,
							PayConfig.getInstance().transactionCode, UnionPayCashierActivity.getPrivateKey(activity), 11,
							"WX").start();
					UnionPayCashierActivity.markWeChatSigned(activity);
				}
			} else {
				UnionPayCashierActivity.setWeChatFree(activity, 0);
				if ("2".equals(UnionPayCashierActivity.getHoldPay(activity))) {
					PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null, "S007",
							"\u7b7e\u7ea6\u6210\u529f", "WX", null, UnionPayCashierActivity.getLogTag());
				} else {
					UnionPayCashierActivity.startPayExternal(activity, 18, "WX", "holdpay", "", "", "");
				}
			}
		}

	}

}
