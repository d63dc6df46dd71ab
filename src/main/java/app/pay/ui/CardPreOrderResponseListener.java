/*
 * Handles the reply to the card pre-order request sent by CardRechargeSubmitListener. A success
 * becomes the actual recharge call and a failure becomes a message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

import org.json.JSONObject;

final class CardPreOrderResponseListener implements PaymentRequest.ResultCallback2 {
    /**
     * Holds the submit listener only to reach the activity through its package-visible field.
     */
    private CardRechargeSubmitListener clickListener;

    CardPreOrderResponseListener(CardRechargeSubmitListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void onFailure(String code, String message) {
        RechargeByCardActivity.showMessage(RechargeByCardActivity.getContext(this.clickListener.activity), message);
        this.clickListener.activity.hideLoading();
    }

    /**
     * Missing keys become empty strings, and the loading indicator stays up because the recharge
     * request follows at once.
     */
    public final void onSuccess(JSONObject response) {
        String transactionCode = response.optString("transactionCode", "");
        String privateKey = response.optString("privateKey");
        RechargeByCardActivity.requestRecharge(this.clickListener.activity, transactionCode, privateKey);
    }
}
