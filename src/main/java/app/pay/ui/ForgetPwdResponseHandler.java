/*
 * Handles the response that supplies a transaction code and private key for the forgot-password
 * flow. Success stores both on the activity, then either sends the SMS code or submits the
 * verification code, depending on the resend flag, so those calls run after the keys are set.
 * Failure re-enables the send-code button only when resending, dismisses loading and shows the
 * message as a toast.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;

import org.json.JSONObject;

public final class ForgetPwdResponseHandler implements PaymentRequest.ResultCallback2 {
    private MiguMoneyForgetPwdActivity activity;

    public ForgetPwdResponseHandler(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String msg) {
        if (MiguMoneyForgetPwdActivity.isResendFlag(activity)) {
            MiguMoneyForgetPwdActivity.getSendCodeButton(activity).setEnabled(true);
        }
        MiguMoneyForgetPwdActivity.dismissLoading(activity);
        MiguMoneyForgetPwdActivity.showToast(MiguMoneyForgetPwdActivity.getContext(activity), msg);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        MiguMoneyForgetPwdActivity.setTransactionCode(activity, json.optString("transactionCode"));
        MiguMoneyForgetPwdActivity.setPrivateKey(activity, json.optString("privateKey"));
        if (MiguMoneyForgetPwdActivity.isResendFlag(activity)) {
            MiguMoneyForgetPwdActivity.sendSmsCode(activity);
        } else {
            MiguMoneyForgetPwdActivity.submitVerifyCode(activity);
        }
    }
}
