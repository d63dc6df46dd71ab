/*
 * Refreshes the picture verification code when tapped, but only if a network is available.
 * Otherwise it shows the error_network string and leaves the current code in place.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.PhonePayActivity;

/**
 * 刷新验证码的点击事件监听器
 */
public final class PhonePayRefreshClickListener implements View.OnClickListener {
    /**
     * 小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePayRefreshClickListener(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件处理方法
     */
    @Override
    public final void onClick(View arg0) {
        if (!PayUtils2.isNetworkAvailable(PhonePayActivity.getContext(this.activity))) {
            PhonePayActivity.showToast(this.activity,
                    this.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(this.activity), "error_network")));
            return;
        }

        PhonePayActivity.refreshPicCode(activity);
    }
}
