/*
 * Forwards a phone-payment result to the PhonePayConfirm's callback and replaces the message for
 * three error codes: G1200 gets the image-code text, and CT0002 or G1202 get the SMS-code text.
 * Nothing happens when the confirm has no callback.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.pay.PhonePayConfirm;
import com.zendarel.sdk.api.CallBack;

public final class PayResultCallback3 implements CallBack.IPayCallback {
    private PhonePayConfirm confirm;

    public PayResultCallback3(PhonePayConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onResult(int status, String code, String message) {
        if (PhonePayConfirm.getCallBack(confirm) != null) {
            if ("G1200".equals(code)) {
                message = "图形验证码输入不正确，请重新输入";
            } else if ("CT0002".equals(code) || "G1202".equals(code)) {
                message = "短信验证码输入不正确，请重新输入";
            }

            PhonePayConfirm.getCallBack(confirm).onCallBack(String.valueOf(status), code, message);
        }
    }
}
