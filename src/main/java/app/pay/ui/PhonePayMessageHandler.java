/*
 * Turns message 1 into a countdown tick on the phone-pay activity, passing itself along with the
 * activity. Any other message code is ignored.
 */
package app.pay.ui;

import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 消息处理对象
 */
public final class PhonePayMessageHandler extends Handler {
    /**
     * 持有的小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePayMessageHandler(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     *
     * @see Handler#handleMessage(Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        // Message 1 is the one PhonePayGetCodeClickListener sends when a code request starts.
        if (msg.what == 1) {
            PhonePayActivity.tickCountdown(activity, this);
        }
    }
}
