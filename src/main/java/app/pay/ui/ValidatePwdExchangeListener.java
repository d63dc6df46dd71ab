/*
 * Handles the exchange request sent after the password check, and hides the loading view first on
 * both paths. A failure clears the password digits and shows a dialog or toast chosen by error
 * code. A success with status 0 opens the exchange-success screen with the count and finishes with
 * RESULT_OK; any other status clears the digits and shows statusInfo.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyExchangeSuccessActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyValidatePwdActivity;

import org.json.JSONObject;

/**
 * 兑换结果通知监听器接口（密码校验成功后触发）
 */
public final class ValidatePwdExchangeListener implements SignedMessage.MessageCallback {
    /**
     * 持有的校验密码Activity
     */
    private MiguMoneyValidatePwdActivity activity;

    public ValidatePwdExchangeListener(MiguMoneyValidatePwdActivity activity) {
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
        // Code 0116 shows the error dialog with the 24-hour wait text, 0123 a short wrong-password
        // toast, and any other code the server's errorInfo.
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
        activity.hideLoading();
        // Only status 0 counts as an exchange. optString gives an empty string for a missing
        // status, which takes the failure branch.
        String status = data.optString("status");
        if ("0".equals(status)) {
            //兑换成功返回
            String count = data.optString("count");
            // The count is passed on as the string read from the response, which is empty if it is
            // absent.
            Intent intent = new Intent(MiguMoneyValidatePwdActivity.getContext(activity), MiguMoneyExchangeSuccessActivity.class);
            intent.putExtra("count", count);
            MiguMoneyValidatePwdActivity.getContext(activity).startActivity(intent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            //兑换失败返回
            MiguMoneyValidatePwdActivity.getPassView(activity).clearDigits();
            // statusInfo comes from the same response; if it is absent, the toast text is empty.
            String statusInfo = data.optString("statusInfo");
            MiguMoneyValidatePwdActivity.showToast(MiguMoneyValidatePwdActivity.getContext(activity), statusInfo);
        }
    }
}
