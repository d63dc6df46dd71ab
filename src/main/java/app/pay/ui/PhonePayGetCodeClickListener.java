/*
 * Starts an SMS code request when the send-code button is tapped. It checks the network, then
 * reads and trims the phone number into the activity. It then puts the activity into its countdown
 * state and sends the request with an SmsCodeCallback, which reads this listener's activity field.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 发送验证码按钮的点击事件监听器
 */
public final class PhonePayGetCodeClickListener implements View.OnClickListener {
    /**
     * 持有的小额支付Activity实例
     */
    final PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付Activity
     */
    public PhonePayGetCodeClickListener(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public final void onClick(View v) {
        // With no network, the click only shows the error_network string and changes no state.
        if (!PayUtils2.isNetworkAvailable(PhonePayActivity.getContext(this.activity))) {
            PhonePayActivity.showToast(PhonePayActivity
                            .getContext(this.activity),
                    this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "error_network")));
            return;
        }

        // The trimmed phone text is stored before the empty check, so an empty or whitespace-only
        // entry still replaces the saved number.
        PhonePayActivity.setTel(this.activity, PhonePayActivity.getPhoneText(this.activity).getText().toString().trim());

        if (TextUtils.isEmpty(PhonePayActivity.getTel(this.activity))) {
            PhonePayActivity.showToast(PhonePayActivity.getContext(this.activity),
                    this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "pay_phone_no_empty")));
            return;
        }

        // The countdown is marked and reset, the button is disabled and message 1 is posted before
        // the request is sent. Message 1 is what PhonePayMessageHandler turns into a countdown
        // tick.
        PhonePayActivity.markCountingDown(this.activity);
        PhonePayActivity.resetCountdown(this.activity);
        PhonePayActivity.getVerificationButton(this.activity).setEnabled(false);
        PhonePayActivity.getCountdownHandler(this.activity).sendEmptyMessage(1);
        PhonePayActivity.requestSmsCode(this.activity, this.activity, new SmsCodeCallback(this));
    }
}
