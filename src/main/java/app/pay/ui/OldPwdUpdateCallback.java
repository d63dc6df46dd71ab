/*
 * Stores the transaction code and private key from the reply on the old-password activity, then
 * continues. An intent-from value of 4 or 5 sends the signed message with the entered password,
 * and any other value opens free payment. On failure it shows the server message, hides progress
 * and clears the password grid.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity;

import org.json.JSONObject;

public final class OldPwdUpdateCallback implements PaymentRequest.ResultCallback2 {
    private MiguMoneyOldPwdActivity activity;

    public OldPwdUpdateCallback(MiguMoneyOldPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        // optString yields an empty string for a missing key, so the stored values are never null.
        MiguMoneyOldPwdActivity.setTransactionCode(this.activity, result.optString("transactionCode"));
        MiguMoneyOldPwdActivity.setPrivateKey(this.activity, result.optString("privateKey"));
        if (4 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity) || 5 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity)) {
            MiguMoneyOldPwdActivity.sendMessage(this.activity, MiguMoneyOldPwdActivity.getPassword(this.activity));
        } else {
            MiguMoneyOldPwdActivity.openFreePayment(this.activity);
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        MiguMoneyOldPwdActivity.showMessage(MiguMoneyOldPwdActivity.getContext(this.activity), errorMsg);
        this.activity.dismissProgress();
        MiguMoneyOldPwdActivity.getPasswordView(this.activity).clearPassword();
    }
}
