/*
 * Makes a chosen bank card the default. After the user confirms the dialog, it sends a signed
 * "20053" request to the set-default endpoint. It is also that request's result callback and
 * updates the card list on success. The contract number and card index fixed at construction tie
 * each request to one card.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

//设置默认银行卡任务
public final class SetDefaultCardTask implements DialogUtil.DialogListener2, PaymentRequest.ResultCallback2 {
	private UnionPayActivity activity;
	private String contractNo;
	private int cardIndex;

	public SetDefaultCardTask(UnionPayActivity act, String contract, int index) {
		activity = act;
		contractNo = contract;
		cardIndex = index;
	}

	// 设置默认卡发起请求（dialog确认之后回调）
	@Override
	public final void onConfirm() {
		activity.showLoading(false);
		PaymentRequest request = new PaymentRequest(activity, UnionPayActivity.getTag(), "20053");
		String idValue = UnionPayActivity.getIdValue(activity);
		String contract = contractNo;
		// This object is its own callback, so onSuccess and onFailure below receive the result of
		// this request.
		request.callback = this;
		JSONObject businessRequest = new JSONObject();
		String bodyStr = "";
		// Each request gets a new order id, used both to encode the id value and to build the
		// signed body.
		String transactionCode = PayUtils.generateOrderId();
		PayConfig.getInstance();
		try {
			businessRequest.put("idValue", PaymentRequest.encodeParam(idValue, transactionCode, "20053"));
			businessRequest.put("contractNo", contract);
			Logger2.debug("setDefaultPayCard", "busiDataRequest = " + businessRequest);
			bodyStr = SignedMessage.buildRequest(transactionCode, "20053", businessRequest);
			String operationUrl = "/sign/setDefaultPayCard.do" + "";
			request.sendRequest(operationUrl, bodyStr, null);
		} catch (JSONException ex) {
			Logger2.error("setDefaultPayCard", "requestParams = " + bodyStr, ex);
			Logger2.error("setDefaultPayCard", ex.getLocalizedMessage(), ex);
			return;
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onFailure(String error, String message) {
		activity.hideProgress();
		UnionPayActivity.showToast(activity, message);
	}

	// 设置默认卡回调
	@Override
	public final void onSuccess(JSONObject jsonParam) {
		activity.hideProgress();
		BankCardAdapter2 cardAdapter = UnionPayActivity.getCardAdapter(activity);
		int cardIndex = this.cardIndex;
		// The card at the adapter's selected position gets status 0 and the chosen card gets 1.
		// Each index is checked against getCount, so an out-of-range value such as -1 only skips
		// its own update.
		int defaultIndex = cardAdapter.selectedPosition;
		if (defaultIndex >= 0 && defaultIndex < cardAdapter.getCount()) {
			cardAdapter.cards.get(defaultIndex).status = 0;
		}
		if (cardIndex >= 0 && cardIndex < cardAdapter.getCount()) {
			cardAdapter.cards.get(cardIndex).status = 1;
		}
		cardAdapter.notifyDataSetChanged();
		UnionPayActivity.showToast(activity, activity.getString(
				ResourceLookup.getStringId(activity, "union_pay_set_default_pay_card_success")));
	}

}
