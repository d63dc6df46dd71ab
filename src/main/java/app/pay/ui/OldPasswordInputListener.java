package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.MiguMoneyOldPwdActivity;
import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

public final class OldPasswordInputListener implements GridPasswordView.a_2 {
    private MiguMoneyOldPwdActivity activity;

    public OldPasswordInputListener(MiguMoneyOldPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(String password) {

    }

    /**
     * Stores the password first, because every branch below reads it back from the activity.
     * Without a transaction code, one is requested before anything else. This routing matches
     * OldPwdUpdateCallback.onSuccess, so keep the two in step.
     */
    @Override
    public final void a(String password) {
        MiguMoneyOldPwdActivity.setPassword(this.activity, password);
        if (TextUtils.isEmpty(MiguMoneyOldPwdActivity.getTransactionCode(this.activity))) {
            MiguMoneyOldPwdActivity.validatePassword(this.activity);
        } else if (4 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity) || 5 == MiguMoneyOldPwdActivity.getIntentFrom(this.activity)) {
            MiguMoneyOldPwdActivity.sendMessage(this.activity, MiguMoneyOldPwdActivity.getPassword(this.activity));
        } else {
            MiguMoneyOldPwdActivity.openFreePayment(this.activity);
        }
    }
}
