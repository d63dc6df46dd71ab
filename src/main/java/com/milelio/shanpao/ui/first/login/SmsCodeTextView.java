/*
 * A text view that works as a "send verification code" button. requestSmsCode checks the phone
 * number and an app-wide 60-second throttle, then disables the view, shows a progress HUD and
 * posts an SmsCodeReq through MobileHttp. On success it stores the send time in shared
 * preferences, notifies the listener and starts an SmsCodeRunnable, which relabels the view every
 * second until it enables it again. On failure it closes the HUD and enables the view at once. The
 * runnable field holds the single pending countdown, which is removed before a new one is posted
 * and when the view is detached.
 */
package com.milelio.shanpao.ui.first.login;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeReq;
import com.milelio.shanpao.ui.cmcc.bean.SmsCodeResp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;

public class SmsCodeTextView extends AppCompatTextView {

    public static final int BUSINESS_ID_REGISTER = 0;      // 注册
    public static final int BUSINESS_ID_RESET_PWD = 1;     // 找回密码
    public static final int BUSINESS_ID_LOGIN = 2;         // 登录
    public static final int BUSINESS_ID_ACCOUNT_BIND = 3;  // 账号绑定
    public static final int BUSINESS_ID_ACCOUNT_UNBIND = 4;// 账号解绑
    public static final int BUSINESS_ID_UPGRADE_ACCOUNT = 5;// 升级账号
    public static final int BUSINESS_ID_OTHER = 99;     // 其它

    /**
     * The countdown currently posted to this view, kept so that it can be cancelled; null until
     * the first countdown starts.
     */
    SmsCodeRunnable runnable;

    public interface OnSmsCodeResultListener {
        void onSmsCodeResult(boolean success, SmsCodeResp resp);
    }

    public SmsCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the countdown would keep re-posting itself and calling setText after the
        // view has left the window.
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }

    /**
     * Start, fail and success let a caller that sends the request itself drive the button; they
     * never write the stored send time, so the 60-second throttle is not started.
     */
    public void onRequestCodeStart() {
        setEnabled(false);
    }

    public void onRequestCodeFail() {
        setEnabled(true);
    }

    public void onRequestCodeSuccess() {
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        // Cancelling first means a second success restarts the countdown at 60 instead of running
        // two countdowns that tick twice a second.
        post(runnable = new SmsCodeRunnable());
    }

    public void requestSmsCode(Activity activity, String phoneNum, int businessType, final OnSmsCodeResultListener listener) {
        // needResultCode is false, so server error codes are shown as a toast instead of being
        // passed to the listener.
        requestSmsCode(activity, phoneNum, businessType, listener, false);
    }

    public void requestSmsCode(Activity activity, final String phoneNum, final int businessType, final OnSmsCodeResultListener listener, final boolean needResultCode) {
        if (!VerifyUtils.isMobile(phoneNum)) {
            ToastUtils.showLongToast(ShanPaoApplication.getInstance(), SportUtils.toString(R.string.phone_errors));
            return;
        }
        if (activity == null) {
            ToastUtils.showShortToast(ShanPaoApplication.getInstance(), "activity is null");
            return;
        }

        // 60 秒内不允许重复获取验证码
        int sencond = (int) (System.currentTimeMillis() / 1000L - getLastSmsCodeTime());
        // Example: a code was sent at epoch second 1000 and the button is pressed at 1025, so
        // sencond is 25 and the toast reports 35 seconds left. When no time was ever stored, the
        // stored value is 0, the difference is huge and the request goes ahead.
        if (sencond < 60) {
            ToastUtils.show(getTimeToast(60 - sencond));
            return;
        }

        // The view stays disabled while the request is in flight, so repeated taps cannot send a
        // second request; it is enabled again only on a failure path or when the countdown ends.
        setEnabled(false);
        ProgressDialogUtils.showHUD(activity, false);
        SmsCodeReq req = new SmsCodeReq(phoneNum, businessType);
        MobileHttp.getInstance().post(req, new ResCallBack<SmsCodeResp>() {
            @Override
            public void onSuccess(SmsCodeResp resp, String responseString) {
                // The time is stored only after a success, so a failed request does not block a
                // retry.
                saveLastSmsCodeTime((int) (System.currentTimeMillis() / 1000));
                if (listener != null) {
                    listener.onSmsCodeResult(true, resp);
                }
                ProgressDialogUtils.closeHUD();
                ToastUtils.showLongToast(ShanPaoApplication.getInstance(), SportUtils.toString(R.string.code_has_send));
                if (runnable != null) {
                    removeCallbacks(runnable);
                }
                post(runnable = new SmsCodeRunnable());
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                setEnabled(true);
                ToastUtils.showLongToast(ShanPaoApplication.getInstance(), responseString);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                ProgressDialogUtils.closeHUD();
                setEnabled(true);
                // With needResultCode the listener gets a fresh SmsCodeResp that carries only the
                // error code; otherwise the user sees errMsg. In both cases the button is enabled
                // again.
                if (needResultCode) {
                    if (listener != null) {
                        SmsCodeResp resp = new SmsCodeResp();
                        resp.setResultCode(errCode);
                        listener.onSmsCodeResult(false, resp);
                    }
                } else {
                    ToastUtils.showLongToast(ShanPaoApplication.getInstance(), errMsg);
                }
            }
        });
    }

    /**
     * 倒计时，每秒刷新一次按钮文字
     */
    class SmsCodeRunnable implements Runnable {
        /**
         * The value is decremented before it is shown, so the first tick displays "59s" and the
         * label never reads "60s".
         */
        int second = 60;

        @Override
        public void run() {
            second--;
            setText(String.format("%ds", second));
            if (second > 0) {
                postDelayed(this, 1000);
            } else {
                // Once the count reaches 0, the "0s" text is replaced at once by the normal label
                // and the view is enabled for a new request.
                removeCallbacks(this);
                setText(R.string.common_get_verify_code);
                setEnabled(true);
            }
        }
    }

    /**
     * Stored as whole epoch seconds under one static key, so every instance shares one throttle.
     */
    public static void saveLastSmsCodeTime(int second) {
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "last_get_sms_code_time", second);
    }

    /**
     * Returns 0 when nothing has been saved, for example after removeLastSmsCodeTime, and so lets
     * the next request through.
     */
    public static int getLastSmsCodeTime() {
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "last_get_sms_code_time", 0);
    }

    public static void removeLastSmsCodeTime() {
        SharedPreferencesUtils.removeSharedPreferences(ShanPaoApplication.getInstance(), "last_get_sms_code_time");
    }

    public static String getTimeToast(int second) {
        return SportUtils.toString(R.string.common_get_sms_code_fail_because_frequently);
    }
}
