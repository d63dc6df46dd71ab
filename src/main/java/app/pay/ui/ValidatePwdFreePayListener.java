/*
 * Handles the set-password-free-payment request sent after the password check. A failure clears
 * the digits and shows a dialog or toast chosen by error code. A success returns the activity's
 * check state as isFreePay with RESULT_OK and finishes.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyValidatePwdActivity;

import org.json.JSONObject;

/**
 * 设置免密支付结果通知监听器接口（密码校验成功后触发）
 */
public final class ValidatePwdFreePayListener implements SignedMessage.MessageCallback {
    /**
     * 持有的校验密码Activity
     */
    private MiguMoneyValidatePwdActivity activity;

    public ValidatePwdFreePayListener(MiguMoneyValidatePwdActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求返回失败
     *
     * @see SignedMessage.MessageCallback#onFailure(String, String)
     */
    @Override
    public final void onFailure(String errorCode, String errorInfo) {
        activity.hideLoading();
        MiguMoneyValidatePwdActivity.getPassView(activity).clearDigits();
        // Uses the same code handling as the exchange listener: 0116 shows the error dialog, 0123
        // a wrong-password toast, and anything else errorInfo.
        if ("0116".equals(errorCode)) {
            MiguMoneyValidatePwdActivity.showErrorDialog(activity, "密码输入错误，请24小时后重试");
        } else if ("0123".equals(errorCode)) {
            MiguMoneyValidatePwdActivity.showToast(MiguMoneyValidatePwdActivity.getContext(activity), "密码输入错误");
        } else {
            MiguMoneyValidatePwdActivity.showToast(MiguMoneyValidatePwdActivity.getContext(activity), errorInfo);
        }
    }

    /**
     * 请求返回成功
     *
     * @see SignedMessage.MessageCallback#onSuccess(JSONObject)
     */
    @Override
    public final void onSuccess(JSONObject data) {
        // The response body is not read, so any success callback counts as applied.
        activity.hideLoading();

        Intent intent = new Intent();
        // The check state is read when the response arrives.
        intent.putExtra("isFreePay", MiguMoneyValidatePwdActivity.getCheckState(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
