/*
 * Input listener for the new-password grid. b stores each change as the new password. a runs on
 * completion: it ignores a password whose digits are all the same, and otherwise stores it and
 * moves focus to the confirm grid.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;
import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

public final class SetNewPwdInputListener implements GridPasswordView.a_2 {
    private MiguMoneySetNewPwdActivity activity;

    public SetNewPwdInputListener(MiguMoneySetNewPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(String password) {
        MiguMoneySetNewPwdActivity.setNewPassword(this.activity, password);
    }

    @Override
    public final void a(String password) {
        if (MiguMoneySetNewPwdActivity.isAllSameDigit(this.activity, password)) {
            // For a rejected password, focus stays on this grid.
            return;
        }
        MiguMoneySetNewPwdActivity.setNewPassword(this.activity, password);
        PasswordViewHelper.requestPasswordFocus(MiguMoneySetNewPwdActivity.getConfirmPwdView(this.activity));
    }
}
