/*
 * Handles the server reply to the free-payment-opening message sent from the old-password screen.
 * On success it returns the entered password to the caller with result code 3 and closes. On
 * failure it maps codes 0116 and 0123 to fixed password-error texts, otherwise shows the server
 * message, and clears the password grid.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity;

import org.json.JSONObject;

public final class OldPwdFreePassCallback implements SignedMessage.MessageCallback {
    private MiguMoneyOldPwdActivity activity;

    public OldPwdFreePassCallback(MiguMoneyOldPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.activity.dismissProgress();
        Logger2.debug("服务器v" + String.valueOf(response));
        MiguMoneyOldPwdActivity.showMessage(MiguMoneyOldPwdActivity.getContext(this.activity), "小额免密已开通！");
        Intent intent = new Intent();
        intent.putExtra("result", "success");
        intent.putExtra("payPassword", MiguMoneyOldPwdActivity.getPassword(this.activity));
        // The caller receives result code 3 with "result" set to "success" and the password under
        // "payPassword".
        this.activity.setResult(3, intent);
        this.activity.finish();
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        this.activity.dismissProgress();
        if ("0116".equals(errorCode)) {
            MiguMoneyOldPwdActivity.showMessage(MiguMoneyOldPwdActivity.getContext(this.activity), "密码输入错误，请24小时后重试");
        } else if ("0123".equals(errorCode)) {
            MiguMoneyOldPwdActivity.showMessage(MiguMoneyOldPwdActivity.getContext(this.activity), "密码输入错误");
        } else {
            MiguMoneyOldPwdActivity.showMessage(MiguMoneyOldPwdActivity.getContext(this.activity), msg);
        }
        // Clearing lets the user type the password again without leaving the screen.
        MiguMoneyOldPwdActivity.getPasswordView(this.activity).clearPassword();
    }
}
