/*
 * Handles the server reply to setting the initial password and picks the next step from the
 * activity's intentFrom code. Origin 3 shows a success toast and returns result code 7 with the
 * selected index. Origin 2 goes straight into a payment request using the confirmed password.
 * Origin 5 returns an OK result carrying the fund type as isFreePay. On failure it closes
 * progress, shows a toast and clears the passwords for re-entry.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;

import org.json.JSONObject;

public final class InitPwdResultCallback implements SignedMessage.MessageCallback {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdResultCallback(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        Logger2.debug("\u670d\u52a1\u5668\u8fd4\u56de\u6536\u94f6\u53f0\u4fe1\u606f" + String.valueOf(result));
        // An intentFrom value other than 3, 2 or 5 matches no branch, so progress stays open and
        // the screen stays up.
        if (3 == MiguMoneyInitPwdActivity.getIntentFrom(activity)) {
            MiguMoneyInitPwdActivity.closeProgress(activity);
            MiguMoneyInitPwdActivity.showToast(
                    MiguMoneyInitPwdActivity.getContext(activity), "\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f\uff01");
            Intent intent = new Intent();
            intent.putExtra("index", activity.selectedIndex);
            activity.setResult(7, intent);
            activity.finish();
        } else if (2 == MiguMoneyInitPwdActivity.getIntentFrom(activity)) {
            MiguMoneyInitPwdActivity.sendPayRequest(
                    activity, "MGB", "1", MiguMoneyInitPwdActivity.getConfirmPassword(activity));
        } else if (5 == MiguMoneyInitPwdActivity.getIntentFrom(activity)) {
            MiguMoneyInitPwdActivity.closeProgress(activity);
            Intent intent = new Intent();
            intent.putExtra("isFreePay", MiguMoneyInitPwdActivity.getFundType(activity));
            activity.setResult(-1, intent);
            activity.finish();
        }
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        MiguMoneyInitPwdActivity.closeProgress(activity);
        Context ctx = MiguMoneyInitPwdActivity.getContext(activity);
        String msg = errorMsg;
        // Error code 0122 alone gets a fixed local message; other codes show the server text.
        if ("0122".equals(errorCode)) {
            msg = "\u60a8\u7684\u5bc6\u7801\u8fc7\u4e8e\u7b80\u5355\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
        }
        MiguMoneyInitPwdActivity.showToast(ctx, msg);
        MiguMoneyInitPwdActivity.clearPasswords(activity);
    }
}
