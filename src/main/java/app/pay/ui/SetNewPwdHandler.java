/*
 * Handler for the new-password screen. A message with what 1 empties both password grids and both
 * stored values, then moves focus back to the new-password grid so entry starts over. Other
 * message values do nothing beyond the base handling.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;

public final class SetNewPwdHandler extends Handler {
    private MiguMoneySetNewPwdActivity activity;

    public SetNewPwdHandler(MiguMoneySetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            MiguMoneySetNewPwdActivity.getNewPwdView(this.activity).clearPassword();
            MiguMoneySetNewPwdActivity.getConfirmPwdView(this.activity).clearPassword();
            MiguMoneySetNewPwdActivity.setNewPassword(this.activity, "");
            MiguMoneySetNewPwdActivity.setConfirmPassword(this.activity, "");
            PasswordViewHelper.requestPasswordFocus(MiguMoneySetNewPwdActivity.getNewPwdView(this.activity));
        }
    }
}
