/*
 * Handles the key request that comes before submitting a new password. On success it stores the
 * returned transaction code and private key, then submits, so submit runs only after both are set.
 * On failure it shows the server message, closes progress and clears the passwords.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;

import org.json.JSONObject;

public final class InitPwdKeyCallback implements PaymentRequest.ResultCallback2 {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdKeyCallback(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        // optString yields an empty string for a missing field, so submit still runs without one.
        MiguMoneyInitPwdActivity.setTransactionCode(activity, result.optString("transactionCode"));
        MiguMoneyInitPwdActivity.setPrivateKey(activity, result.optString("privateKey"));
        MiguMoneyInitPwdActivity.submit(activity);
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        MiguMoneyInitPwdActivity.showToast(MiguMoneyInitPwdActivity.getContext(activity), errorMsg);
        MiguMoneyInitPwdActivity.closeProgress(activity);
        MiguMoneyInitPwdActivity.clearPasswords(activity);
    }
}
