package app.pay.ui;

import com.cmcc.migupaysdk.pay.PhonePayConfirm;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.zendarel.sdk.api.CallBack;

/**
 * Forwards the SMS result string to the given OnCallBack only when status is 1 and a callback was
 * supplied; every other result is dropped.
 */
public final class SmsResultCallback implements CallBack.ISmsCallBack {
    private OnCallBack callback;
    private PhonePayConfirm confirm;

    public SmsResultCallback(PhonePayConfirm confirm, OnCallBack callback) {
        this.confirm = confirm;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, String code, String result) {
        if (status == 1 && this.callback != null) {
            this.callback.onCallBack(result);
        }

    }

}
