/*
 * After a successful unbind, removes the card from the list and keeps a default and the
 * empty-state views in step; on failure it hides progress and shows the error.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayActivity;

import org.json.JSONObject;

//解绑银行卡回调
public final class UnbindCardCallback implements PaymentRequest.ResultCallback2 {
	private UnionPayActivity activity;

	public UnbindCardCallback(UnionPayActivity act) {
		activity = act;
	}

	@Override
	public final void onFailure(String errorCode, String errorMsg) {
		activity.hideProgress();
		UnionPayActivity.showToast(activity, errorMsg);
	}

	// 解绑回调
	@Override
	public final void onSuccess(JSONObject jsonParam) {
		activity.hideProgress();
		BankCardAdapter2 cardAdapter = UnionPayActivity.getCardAdapter(activity);
		int cardIndex = UnionPayActivity.getSelectedPosition(activity);
		// The index comes from the activity's selected position; an out-of-range value removes
		// nothing.
		if (cardIndex >= 0 && cardIndex < cardAdapter.getCount()) {
			cardAdapter.cards.remove(cardIndex);
		}
		// If the removed index equals the adapter's selected position, the first remaining card
		// becomes the default. For example, removing index 2 while selectedPosition is 2 gives
		// card 0 status 1.
		if (!cardAdapter.cards.isEmpty() && cardIndex == cardAdapter.selectedPosition) {
			cardAdapter.cards.get(0).status = 1;
		}
		cardAdapter.notifyDataSetChanged();
		// When no cards are left, the empty view is shown, the list is hidden and the button is
		// relabelled to bind a card.
		if (UnionPayActivity.getCardAdapter(activity).getCount() == 0) {
			UnionPayActivity.getNoCardView(activity).setVisibility(View.VISIBLE);
			UnionPayActivity.getBankCardListView(activity).setVisibility(View.GONE);
			UnionPayActivity.getBindCardButton(activity)
					.setText(ResourceLookup.getStringId(activity, "union_pay_bind_bank_card"));
		}
		UnionPayActivity.showToast(activity,
				activity.getString(ResourceLookup.getStringId(activity, "union_pay_unbind_card_success")));
	}
}
