/*
 * Handles a signed request's reply on the forgot-password screen. Failure re-enables the send-code
 * button, dismisses loading and shows the message as a toast. Success dismisses loading, sends
 * message 1 to the activity's countdown handler and logs the returned data at debug level.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;

import org.json.JSONObject;

public final class ForgetPwdErrorHandler implements SignedMessage.MessageCallback {
    private MiguMoneyForgetPwdActivity activity;

    public ForgetPwdErrorHandler(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String msg) {
        MiguMoneyForgetPwdActivity.getSendCodeButton(activity).setEnabled(true);
        MiguMoneyForgetPwdActivity.dismissLoading(activity);
        MiguMoneyForgetPwdActivity.showToast(MiguMoneyForgetPwdActivity.getContext(activity), msg);
    }

    @Override
    public final void onSuccess(JSONObject data) {
        MiguMoneyForgetPwdActivity.dismissLoading(activity);
        MiguMoneyForgetPwdActivity.getCountdownHandler(activity).sendEmptyMessage(1);
        Logger2.debug("服务器返回收银台信息".concat(String.valueOf(data)));
    }
}
