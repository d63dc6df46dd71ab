/*
 * Handles the server answer after the old payment password is checked, choosing the next step by
 * the activity's intent-from value. A value of 4 opens the new-password screen carrying the old
 * password, transaction code and private key. A value of 5 returns the password to the caller with
 * result code 5, and any other value opens free payment. Failures map codes 0116 and 0123 to fixed
 * messages, otherwise show the server text, and clear the password grid.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity;
import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;

import org.json.JSONObject;

public final class OldPwdVerifyCallback implements SignedMessage.MessageCallback {
    private MiguMoneyOldPwdActivity activity;
    /**
     * The password given at construction, forwarded as "oldPassword". Branch 5 instead reads the
     * password stored on the activity.
     */
    private String oldPassword;

    public OldPwdVerifyCallback(MiguMoneyOldPwdActivity activity, String oldPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.activity.dismissProgress();
        Logger2.debug("服务器返回收银台信息" + String.valueOf(response));
        if (4 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity)) {
            // The new-password screen receives the same transaction code and private key already
            // stored on this activity.
            Intent intent = new Intent(MiguMoneyOldPwdActivity.getContext(this.activity), MiguMoneySetNewPwdActivity.class);
            intent.putExtra("intentFrom", 4);
            intent.putExtra("oldPassword", this.oldPassword);
            intent.putExtra("transactionCode", MiguMoneyOldPwdActivity.getTransactionCode(this.activity));
            intent.putExtra("privateKey", MiguMoneyOldPwdActivity.getPrivateKey(this.activity));
            this.activity.startActivity(intent);
            // Finishing after startActivity removes the old-password screen from the back stack.
            this.activity.finish();
        } else if (5 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity)) {
            Intent intent2 = new Intent();
            intent2.putExtra("payPassword", MiguMoneyOldPwdActivity.getPassword(this.activity));
            this.activity.setResult(5, intent2);
            this.activity.finish();
        } else {
            MiguMoneyOldPwdActivity.openFreePayment(this.activity);
        }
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
        MiguMoneyOldPwdActivity.getPasswordView(this.activity).clearPassword();
    }
}
