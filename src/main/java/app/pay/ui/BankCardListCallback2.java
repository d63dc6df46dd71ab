/*
 * Turns the bank-card list response into PayItem entries on the cashier activity and then asks the
 * activity to show card selection. A failure shows the message, hides loading and finishes the
 * activity. A success with status 1 replaces the activity's card list before filling it.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback that handles the bank-card list query response.
 */
public final class BankCardListCallback2 implements PaymentRequest.ResultCallback2 {

    private UnionPayPopupCashierActivity activity;

    public BankCardListCallback2(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        UnionPayPopupCashierActivity
                .showToast(UnionPayPopupCashierActivity.getContext(activity),
                        statusMessage);
        activity.hideLoading();
        activity.finish();
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();
        // A null body only shows a toast, and the activity stays open, unlike the failure path.
        if (json == null) {
            UnionPayPopupCashierActivity.showToast(
                    UnionPayPopupCashierActivity.getContext(activity),
                    "服务器异常，请稍后重试~");
            activity.hideLoading();
            return;
        }
        int status = json.optInt("status");
        // Any status other than 1 leaves the card list untouched and opens no selection.
        if (1 == status) {
            UnionPayPopupCashierActivity
                    .setBankCards(activity, new ArrayList<PayItem>());
            JSONArray cards = json.optJSONArray("bankCardList");
            if ((cards != null) && (cards.length() > 0)) {
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject card = cards.optJSONObject(i);
                    PayItem item = new PayItem();
                    // Response fields go into PayItem slots with other names: cardNumber to
                    // payMethod, cardType to description, contractNo to orderId, and homeBankName
                    // to price.
                    item.payMethod = card.optString("cardNumber");
                    item.description = card.optString("cardType");
                    item.orderId = card.optString("contractNo");
                    item.name = card.optString("homeBank");
                    item.price = card.optString("homeBankName");
                    item.status = card.optInt("isDefault");
                    // A card is selectable only when isDefault is 0. A missing isDefault reads as
                    // 0, so that card counts as selectable.
                    item.enabled = item.status == 0;
                    UnionPayPopupCashierActivity
                            .getBankCards(activity).add(item);
                }
            }
            // Also runs when the array is missing or empty, with an empty list.
            activity.selectBankCard();
        }
    }
}
