/*
 * Watches the new-password grid on the init-password screen. Each change is stored as the new
 * password, and any length other than six disables submit. A completed entry moves focus to the
 * confirm grid and enables submit when the confirm entry is already six characters. It mirrors the
 * confirm-grid listener with the two passwords' roles swapped.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;
import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

public final class InitPwdPasswordListener implements GridPasswordView.OnPasswordInputListener {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdPasswordListener(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputComplete(String value) {
        // When the same-digits check returns true the entry is dropped: it is not saved and focus
        // stays on this grid.
        if (MiguMoneyInitPwdActivity.checkSameDigits(activity, value)) {
            return;
        }
        MiguMoneyInitPwdActivity.setNewPassword(activity, value);
        // Focus moves before the check below, so it moves even when submit stays disabled.
        PasswordViewHelper.requestPasswordFocus(MiguMoneyInitPwdActivity.getConfirmPasswordView(activity));
        // The emptiness check comes first, so the length test only runs on a confirm value that
        // passed it; e.g. a 6-character confirm plus this 6-character entry enables submit.
        if (!PayUtils.isEmpty(MiguMoneyInitPwdActivity.getConfirmPassword(activity))
                && 6 == MiguMoneyInitPwdActivity.getConfirmPassword(activity).length()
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
        MiguMoneyInitPwdActivity.setNewPassword(activity, value);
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
