/*
 * Validates the card recharge form when submit is tapped, then starts the recharge. With a network
 * and a long enough card number and password, it reuses a stored transaction code and private key.
 * Otherwise it first sends a pre-order request, and CardPreOrderResponseListener turns the reply
 * into the recharge call.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

public final class CardRechargeSubmitListener implements View.OnClickListener {
    /**
     * Package-visible so that CardPreOrderResponseListener can reach the activity.
     */
    final RechargeByCardActivity activity;

    public CardRechargeSubmitListener(RechargeByCardActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (PayUtils2.isNetworkAvailable(RechargeByCardActivity.getContext(this.activity))) {
            // The checks run in order, so only the first failing rule is reported: a card number
            // length below 15, then a password length below 18.
            if (RechargeByCardActivity.getCardNumberLength(this.activity) < 15) {
                RechargeByCardActivity.showMessage(RechargeByCardActivity.getContext(this.activity), this.activity.getString(ResourceLookup.getStringId(RechargeByCardActivity.getContext(this.activity), "union_pay_recharge_card_num_length_reminder")));
            } else if (RechargeByCardActivity.getCardPswLength(this.activity) < 18) {
                RechargeByCardActivity.showMessage(RechargeByCardActivity.getContext(this.activity), this.activity.getString(ResourceLookup.getStringId(RechargeByCardActivity.getContext(this.activity), "union_pay_recharge_card_psw_length_reminder")));
            } else {
                // Loading is shown only after validation passes; the pre-order listener hides it
                // again on failure.
                this.activity.showLoading(true);
                // Reuse an existing pre-order if one was already created
                if (!TextUtils.isEmpty(RechargeByCardActivity.getTransactionCode(this.activity)) && !TextUtils.isEmpty(RechargeByCardActivity.getPrivateKey(this.activity))) {
                    RechargeByCardActivity.requestRecharge(this.activity, RechargeByCardActivity.getTransactionCode(this.activity), RechargeByCardActivity.getPrivateKey(this.activity));
                } else {
                    PaymentRequest request = new PaymentRequest(RechargeByCardActivity.getContext(this.activity), RechargeByCardActivity.getTag(this.activity), "20027");
                    String params = RechargeByCardActivity.getIdValue(this.activity);
                    // queryPayItem takes the activity's idValue and pay item "19", and its result
                    // is the body sent to the pre-order endpoint.
                    params = request.queryPayItem(params, "19");
                    Logger2.debug(RechargeByCardActivity.getTag(this.activity), "preOrderRequestParams = " + params);
                    request.sendRequest("/query/preOrderPay.do", params, new CardPreOrderResponseListener(this));
                }
            }
        } else {
            RechargeByCardActivity.showMessage(RechargeByCardActivity.getContext(this.activity), this.activity.getString(ResourceLookup.getStringId(RechargeByCardActivity.getContext(this.activity), "error_network")));
        }
    }
}
