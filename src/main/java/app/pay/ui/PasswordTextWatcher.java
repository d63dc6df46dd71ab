/*
 * Text watcher for the code input on the forgot-password screen that reacts only while the focus
 * flag set by PasswordFocusChangeListener is true. It shows the delete icon for non-empty text. It
 * enables the submit button, with normal text colour and selector background, only when the text
 * is exactly 6 characters; any other length disables it and applies the unable background and text
 * colour.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;

public final class PasswordTextWatcher implements TextWatcher {
    private MiguMoneyForgetPwdActivity activity;

    public PasswordTextWatcher(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while the field is unfocused, such as programmatic text updates, leave the
        // icon and button as they are.
        if (MiguMoneyForgetPwdActivity.isCodeEntered(activity)) {
            if (s.length() > 0) {
                activity.smsDeleteIcon.setVisibility(View.VISIBLE);
            } else {
                activity.smsDeleteIcon.setVisibility(View.GONE);
            }
            // For example, 5 characters disable the button, 6 enable it, and a seventh disables it
            // again.
            if (6 == s.length()) {
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setEnabled(true);
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setTextColor(activity.getResources().getColor(ResourceLookup.getColorId(MiguMoneyForgetPwdActivity.getContext(activity), "union_pay_common_btn_tv_normal")));
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setBackgroundResource(ResourceLookup.getDrawableId(MiguMoneyForgetPwdActivity.getContext(activity), "union_pay_common_btn_selector"));
            } else {
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setEnabled(false);
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setBackgroundResource(ResourceLookup.getDrawableId(MiguMoneyForgetPwdActivity.getContext(activity), "union_pay_common_btn_unable_bg"));
                MiguMoneyForgetPwdActivity.getSubmitButton(activity).setTextColor(activity.getResources().getColor(ResourceLookup.getColorId(MiguMoneyForgetPwdActivity.getContext(activity), "union_pay_common_bt_unable_text")));
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
