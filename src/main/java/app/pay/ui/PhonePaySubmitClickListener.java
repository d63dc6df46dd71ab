/*
 * Validates the entered codes against the activity's verification policy. If they pass, it shows
 * progress and starts payment with the activity's payCallback. Policy 2 needs a picture code, 8
 * needs an SMS code, and 10 needs both, checked SMS first; any other policy skips validation. Each
 * failed check shows one toast and returns before progress is shown.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 确定按钮的点击事件监听器
 */
public final class PhonePaySubmitClickListener implements View.OnClickListener {
    /**
     * 持有的小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePaySubmitClickListener(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public final void onClick(View arg0) {
        // With no network, nothing is read or stored, so the entered codes stay unsaved.
        if (!PayUtils2.isNetworkAvailable(PhonePayActivity.getContext(this.activity))) {
            PhonePayActivity.showToast(this.activity,
                    this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "error_network")));
            return;
        }

        // Both fields are trimmed and stored on the activity before any policy check, so the
        // stored values reflect this click even when validation then fails.
        PhonePayActivity.setSmsCode(this.activity, PhonePayActivity.getVerificationEdit(this.activity).getText().toString().trim());
        PhonePayActivity.setPicCode(this.activity, PhonePayActivity.getGraphCodeEdit(this.activity).getText().toString().trim());

        // For policy 2, an empty code shows pay_graph_code_no_empty. A non-empty code that
        // PayUtils.isValidVerifyCode rejects shows pay_graph_code_length.
        if ("2".equals(PhonePayActivity.getPolicy(this.activity))) { // 图形验证码验证方式
            if (TextUtils.isEmpty(PhonePayActivity.getPicCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_graph_code_no_empty")));
                return;
            } else if (!PayUtils.isValidVerifyCode(PhonePayActivity.getPicCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_graph_code_length")));
                return;
            }
        } else if ("8".equals(PhonePayActivity.getPolicy(this.activity))) { // 短信验证码验证方式
            // For policy 8, the trimmed SMS code must be non-empty and exactly 6 characters long.
            // For example, 12345 or 1234567 shows pay_ver_code_length, while any six characters
            // pass, since no digit check is made here.
            if (TextUtils.isEmpty(PhonePayActivity.getSmsCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_ver_code_no_empty")));
                return;
            } else if (PhonePayActivity.getSmsCode(this.activity).length() != 6) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_ver_code_length")));
                return;
            }
        } else if ("10".equals(PhonePayActivity.getPolicy(this.activity))) { // 短信验证码与图形验证码组合验证方式
            // Policy 10 checks the SMS code first, with the same rules as policy 8, so a bad SMS
            // code is reported even when the picture code is also wrong.
            if (TextUtils.isEmpty(PhonePayActivity.getSmsCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_ver_code_no_empty")));
                return;
            } else if (PhonePayActivity.getSmsCode(this.activity).length() != 6) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_ver_code_length")));
                return;
            }

            // The picture code is checked only once the SMS code has passed, using the same two
            // messages as policy 2.
            if (TextUtils.isEmpty(PhonePayActivity.getPicCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_graph_code_no_empty")));
                return;
            } else if (!PayUtils.isValidVerifyCode(PhonePayActivity.getPicCode(this.activity))) {
                PhonePayActivity.showToast(this.activity,
                        this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_graph_code_length")));
                return;
            }
        }

        // Progress is shown only after every check has passed, so a rejected entry never leaves
        // progress showing.
        PhonePayActivity.showProgress(this.activity);
        PhonePayActivity.pay(this.activity, this.activity, this.activity.payCallback);
    }
}
