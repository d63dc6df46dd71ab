/*
 * Handles the confirm-password grid on the set-new-password screen. Each change stores the text as
 * the confirm password. On completion, an entry that isAllSameDigit flags is ignored. When both
 * the new and confirm passwords are six characters long, it either reports a mismatch or submits
 * the confirm password through the activity.
 */
package app.pay.ui;

import android.os.Message;

import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;
import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

/**
 * 设置新密码，确认密码输入监听器
 */
public final class SetNewPwdInputListener2 implements GridPasswordView.PasswordListener {
    /**
     * 持有的Activity实例
     */
    private MiguMoneySetNewPwdActivity activity;

    public SetNewPwdInputListener2(MiguMoneySetNewPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * 密码输入完成
     *
     * @see GridPasswordView.PasswordListener#onPasswordComplete(String)
     */
    @Override
    public final void onPasswordComplete(String psw) {
        // A true result from isAllSameDigit returns before anything else happens, leaving the
        // value onPasswordChanged stored.
        boolean ret = MiguMoneySetNewPwdActivity.isAllSameDigit(activity, psw);
        if (ret) {
            return;
        }

        MiguMoneySetNewPwdActivity.setConfirmPassword(activity, psw);

        // Comparison and submission need both entries to be exactly six characters; with a shorter
        // new password, nothing follows storing the confirm value.
        if (MiguMoneySetNewPwdActivity.getNewPassword(activity).length() == 6 && psw.length() == 6) {
            String confirmPwd = MiguMoneySetNewPwdActivity.getConfirmPassword(activity);
            String newPwd = MiguMoneySetNewPwdActivity.getNewPassword(activity);
            // On a mismatch, message 1 goes to the handler when one exists and the
            // union_pay_comfirm_pwd_error string is shown; nothing is submitted.
            if (!confirmPwd.equals(newPwd)) {
                //两次输入密码不相同
                if (MiguMoneySetNewPwdActivity.getHandler(activity) != null) {
                    Message msg = MiguMoneySetNewPwdActivity.getHandler(activity).obtainMessage(1);
                    MiguMoneySetNewPwdActivity.getHandler(activity).sendMessage(msg);
                }
                MiguMoneySetNewPwdActivity.showToast(MiguMoneySetNewPwdActivity.getContext(this.activity),
                        this.activity.getString(ResourceLookup.getStringId(MiguMoneySetNewPwdActivity.getContext(this.activity), "union_pay_comfirm_pwd_error")));
                return;
            }

            //向服务器提交密码
            MiguMoneySetNewPwdActivity.submitNewPassword(activity, MiguMoneySetNewPwdActivity.getConfirmPassword(activity));
        }
    }

    /**
     * 密码输入变化
     *
     * @see GridPasswordView.PasswordListener#onPasswordChanged(String)
     */
    @Override
    public final void onPasswordChanged(String psw) {
        // Keeps the confirm password in step with each edit, so the activity also holds partial
        // entries.
        MiguMoneySetNewPwdActivity.setConfirmPassword(activity, psw);
    }
}
