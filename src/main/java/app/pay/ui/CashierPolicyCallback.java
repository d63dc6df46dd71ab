/*
 * Receives the result of the cashier policy request for a CashierPageView. A non-null response is
 * logged and handed to dealPolicyData, while a failure's code and message go to the view's init
 * listener and the error log.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.customview.view.CashierPageView;

import org.json.JSONObject;

public final class CashierPolicyCallback implements PaymentRequest.ResultCallback2 {

	private CashierPageView cashierView;
	
	public CashierPolicyCallback(CashierPageView cashierView) {
		super();
		this.cashierView = cashierView;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		Logger2.debug("服务器返回收银台信息"+response);
		// A null response is logged and otherwise dropped.
		if (response != null) {
			cashierView.dealPolicyData(response);
		}
	}

	@Override
	public final void onFailure(String code, String message) {
		cashierView.mInitCashierPageViewListener.initCashierPageViewFail(
				code, message);
		Logger2.error("CashierPageView", "获取收银台策略失败："+code);
	}
	
}
