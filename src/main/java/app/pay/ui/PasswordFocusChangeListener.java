/*
 * Focus listener for the code input on the forgot-password screen. It records whether the field
 * has focus, which PasswordTextWatcher reads, and copies the trimmed text into the verify code. It
 * shows the delete icon only while the field is focused and that code is non-empty.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;

public final class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    private MiguMoneyForgetPwdActivity activity;

    public PasswordFocusChangeListener(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MiguMoneyForgetPwdActivity.setCodeEntered(activity, hasFocus);
        MiguMoneyForgetPwdActivity.setVerifyCode(activity, MiguMoneyForgetPwdActivity.getCodeInput(activity).getText().toString().trim());
        activity.smsDeleteIcon.setVisibility(hasFocus && !PayUtils.isEmpty(MiguMoneyForgetPwdActivity.getVerifyCode(activity)) ? View.VISIBLE : View.GONE);
    }
}
