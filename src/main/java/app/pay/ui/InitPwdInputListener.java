/*
 * Watches the confirm-password grid on the init-password screen and keeps the submit button in
 * step with both grids. Each change is stored as the confirm password, and any length other than
 * six disables the button. A completed confirm entry enables it once the new password is also six
 * characters. The new-password grid's listener mirrors this, so whichever grid finishes last can
 * turn the button on.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;
import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

public final class InitPwdInputListener implements GridPasswordView.OnPasswordInputListener {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdInputListener(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputComplete(String value) {
        // A true result from the same-digits check stops here, so the value is not stored and the
        // button keeps its state.
        if (MiguMoneyInitPwdActivity.checkSameDigits(activity, value)) {
            return;
        }
        MiguMoneyInitPwdActivity.setConfirmPassword(activity, value);
        // Both lengths must be 6; e.g. a new password of 5 characters with a confirm of 6 leaves
        // the button disabled until the other grid completes.
        if (MiguMoneyInitPwdActivity.getNewPassword(activity) != null
                && 6 == MiguMoneyInitPwdActivity.getNewPassword(activity).length()
                && 6 == value.length()) {
            MiguMoneyInitPwdActivity.getSubmitButton(activity).setEnabled(true);
            MiguMoneyInitPwdActivity.getSubmitButton(activity).setTextColor(
                    activity.getResources().getColor(
                            ResourceLookup.getColorId(MiguMoneyInitPwdActivity.getContext(activity), "union_pay_common_btn_tv_normal")));
            MiguMoneyInitPwdActivity.getSubmitButton(activity)
                    .setBackgroundResource(ResourceLookup.getDrawableId(MiguMoneyInitPwdActivity.getContext(activity), "union_pay_common_btn_selector"));
        }
    }

    @Override
    public final void onInputChanged(String value) {
        MiguMoneyInitPwdActivity.setConfirmPassword(activity, value);
        if (6 != value.length()) {
            MiguMoneyInitPwdActivity.getSubmitButton(activity).setEnabled(false);
            MiguMoneyInitPwdActivity.getSubmitButton(activity)
                    .setBackgroundResource(ResourceLookup.getDrawableId(MiguMoneyInitPwdActivity.getContext(activity), "union_pay_common_btn_unable_bg"));
            MiguMoneyInitPwdActivity.getSubmitButton(activity).setTextColor(
                    activity.getResources().getColor(
                            ResourceLookup.getColorId(MiguMoneyInitPwdActivity.getContext(activity), "union_pay_common_bt_unable_text")));
        }
    }
}
