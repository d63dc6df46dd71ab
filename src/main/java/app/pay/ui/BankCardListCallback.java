/*
 * Handles the reply to a request for the user's saved bank cards on the cashier screen. A failure
 * shows the message and closes the activity. A success with status 1 rebuilds the activity's card
 * list from the "bankCardList" array and then opens the card popup. A null reply shows only a
 * server-error toast, and any other status does nothing beyond hiding the loading indicator.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BankCardListCallback implements PaymentRequest.ResultCallback2 {
    private UnionPayCashierActivity activity;

    public BankCardListCallback(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg) {
        UnionPayCashierActivity.showToast(
                UnionPayCashierActivity.getContext(activity), msg);
        activity.hideLoading();
        activity.finish();
    }

    @Override
    public void onSuccess(JSONObject object) {
        activity.hideLoading();
        if (object == null) {
            UnionPayCashierActivity.showToast(
                    UnionPayCashierActivity.getContext(activity), "服务器异常，请稍后重试~");
            activity.hideLoading();
            return;
        }

        int status = object.optInt("status");
        if (1 == status) {
            // The list is replaced with a new empty one before filling, so cards from an earlier
            // reply never remain; a missing or empty array still leads to an empty list and the
            // popup.
            UnionPayCashierActivity.setBankCards(activity, new ArrayList<PayItem>());
            JSONArray buEntries = object.optJSONArray("bankCardList");
            if (buEntries != null) {
                if (buEntries.length() > 0) {
                    for (int i = 0; i < buEntries.length(); i++) {
                        JSONObject bankCardObj = buEntries.optJSONObject(i);
                        PayItem mBankCard = new PayItem();
                        // PayItem's general fields are reused for card data: cardNumber goes into
                        // payMethod, cardType into description, contractNo into orderId, homeBank
                        // into name and homeBankName into price.
                        mBankCard.payMethod = bankCardObj.optString("cardNumber");
                        mBankCard.description = bankCardObj.optString("cardType");
                        mBankCard.orderId = bankCardObj.optString("contractNo");
                        mBankCard.name = bankCardObj.optString("homeBank");
                        mBankCard.price = bankCardObj.optString("homeBankName");
                        mBankCard.status = bankCardObj.optInt("isDefault");
                        // A card is enabled only when isDefault is 0; e.g. isDefault 1 gives
                        // enabled false, while a missing isDefault reads as 0 through optInt and
                        // gives true.
                        mBankCard.enabled = mBankCard.status == 0;
                        UnionPayCashierActivity.getBankCards(activity).add(mBankCard);
                    }
                }
            }
            activity.showBankCardPopup();
        }
    }
}
