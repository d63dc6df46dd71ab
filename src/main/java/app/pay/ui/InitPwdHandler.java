/*
 * Lets code post message 11 to clear the password inputs of the init-password activity on this
 * handler's thread; other codes get only the default handling.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;

public final class InitPwdHandler extends Handler {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdHandler(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 11) {
            MiguMoneyInitPwdActivity.clearPasswords(activity);
        }
    }
}
