/*
 * Receives the result of the SMS code request started by PhonePayGetCodeClickListener, and reaches
 * the activity through that listener's package-visible field.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.PhonePayActivity;
import com.zendarel.sdk.api.CallBack;

/**
 * 获取短信验证码的回调接口实现类
 */
final class SmsCodeCallback implements CallBack.ISmsCallBack {
    /**
     * 小额支付Activity点击事件监听器
     */
    private PhonePayGetCodeClickListener owner;

    /**
     * 构造器
     *
     * @param listener 发送验证码按钮的点击事件监听器
     */
    SmsCodeCallback(PhonePayGetCodeClickListener listener) {
        this.owner = listener;
    }

    /**
     * 获取短信验证码回调
     *
     * @see com.zendarel.sdk.api.CallBack.ISmsCallBack#onResult(int, String, String)
     */
    @Override
    public final void onResult(int resultCode, String resultEntity, String resultData) {
        // Result code 1 stores resultData as the SMS token. Any other code shows
        // pay_ver_code_error and leaves the stored token and the countdown as they are.
        if (resultCode == 1) {// 成功
            PhonePayActivity.setSmsToken(owner.activity, resultData);
        } else {
            PhonePayActivity.showToast(owner.activity,
                    owner.activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(owner.activity), "pay_ver_code_error")));
        }
    }
}
