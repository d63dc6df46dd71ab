/*
 * Relays message code 1 posted to this handler back to the forgot-password activity to update its
 * send-code button, passing this handler along.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;

public final class ForgetPwdHandler extends Handler {

    private MiguMoneyForgetPwdActivity activity;

    public ForgetPwdHandler(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            MiguMoneyForgetPwdActivity.refreshSendCodeButton(activity, this);
        }
    }
}
