/*
 * Loads the bank card list on the card screen and forwards the adapter's per-card set-default and
 * unbind actions to the activity's confirmation dialogs. A failed query shows the error and
 * finishes the activity. A successful one shows the empty view for status 2, or otherwise a new
 * adapter built from "bankCardList" with this object as its action listener.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//银联查询首页回调
public final class UnionPayCardListCallback
		implements BankCardAdapter2.CardActionListener, PaymentRequest.ResultCallback2 {
	private UnionPayActivity activity;

	public UnionPayCardListCallback(UnionPayActivity act) {
		activity = act;
	}

	@Override
	public final void onSetDefault(String contractNo, int cardIndex) {
		UnionPayActivity.showChangeDefaultCardDialog(activity, contractNo, cardIndex);
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		UnionPayActivity.showToast(activity, errorMsg);
		activity.hideProgress();
		activity.finish();
	}

	@Override
	public final void onSuccess(JSONObject jsonParam) {
		activity.hideProgress();
		if (jsonParam == null) {
			// A null response shows a fixed toast and leaves the views unchanged.
			UnionPayActivity.showToast(activity, "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5~");
			activity.hideProgress();
			return;
		}
		UnionPayActivity.getBindCardButton(activity).setVisibility(View.VISIBLE);
		int status = jsonParam.optInt("status");
		// optInt returns 0 when "status" is missing, so only an explicit 2 selects the empty view.
		if (2 == status) {
			UnionPayActivity.getNoCardView(activity).setVisibility(View.VISIBLE);
			UnionPayActivity.getBankCardListView(activity).setVisibility(View.GONE);
			UnionPayActivity.getBindCardButton(activity)
					.setText(ResourceLookup.getStringId(activity, "union_pay_bind_bank_card"));
		} else {
			UnionPayActivity.getNoCardView(activity).setVisibility(View.GONE);
			UnionPayActivity.getBankCardListView(activity).setVisibility(View.VISIBLE);
			UnionPayActivity.getBindCardButton(activity)
					.setText(ResourceLookup.getStringId(activity, "union_pay_add_bank_card"));
			List<PayItem> cardList = new ArrayList<>();
			JSONArray bankCards = jsonParam.optJSONArray("bankCardList");
			// A missing or empty array still replaces the adapter, this time with an empty list.
			if (bankCards != null && bankCards.length() > 0) {
				for (int i = 0; i < bankCards.length(); i++) {
					JSONObject cardInfo = bankCards.optJSONObject(i);
					PayItem cur = new PayItem();
					// Fields map to PayItem as follows: card number to payMethod, card type to
					// description, contract number to orderId, home bank to name, bank name to
					// price, isDefault to status.
					cur.payMethod = cardInfo.optString("cardNumber");
					cur.description = cardInfo.optString("cardType");
					cur.orderId = cardInfo.optString("contractNo");
					cur.name = cardInfo.optString("homeBank");
					cur.price = cardInfo.optString("homeBankName");
					cur.status = cardInfo.optInt("isDefault");
					cardList.add(cur);
				}
			}
			UnionPayActivity.setCardAdapter(activity, new BankCardAdapter2(activity, cardList, this));
			UnionPayActivity.getBankCardListView(activity).setAdapter(UnionPayActivity.getCardAdapter(activity));
		}
	}

	@Override
	public final void onUnbind(String contractNo, int cardIndex) {
		UnionPayActivity.showUnbindBankCardDialog(activity, contractNo, cardIndex);
	}
}
