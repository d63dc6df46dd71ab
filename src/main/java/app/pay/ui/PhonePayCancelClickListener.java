/*
 * Handles the back button on the phone-pay screen. It either reports a user cancel through
 * PayUtils or returns a cancel result to the calling activity.
 */
package app.pay.ui;

import android.content.Intent;
import android.view.View;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 返回按钮的点击事件监听器
 */
public final class PhonePayCancelClickListener implements View.OnClickListener {
    /**
     * 持有的小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePayCancelClickListener(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public final void onClick(View arg0) {
        // Entrance 4 reports the cancel with code S001 through showPayResult. Any other entrance
        // sets result code 1 with a result extra of cancel and finishes the activity.
        if (4 == PhonePayActivity.getEntrance(activity)) {
            PayUtils.showPayResult(PhonePayActivity.getContext(activity),
                    null, "S001", "用户中途取消",
                    "HF", "", PhonePayActivity.getTag());
        } else {
            Intent data = new Intent();
            data.putExtra("result", "cancel");
            activity.setResult(1, data);
            activity.finish();
        }
    }
}
