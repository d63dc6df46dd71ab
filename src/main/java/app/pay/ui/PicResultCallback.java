/*
 * Passes a successful image-code result, status 1, to the given OnCallBack as value and extra; any
 * other status, or a null callback, is ignored.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.pay.PhonePayConfirm;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.zendarel.sdk.api.CallBack;

public final class PicResultCallback implements CallBack.IPicCallBack {
    private OnCallBack callback;
    private PhonePayConfirm confirm;

    public PicResultCallback(PhonePayConfirm confirm, OnCallBack callback) {
        this.confirm = confirm;
        this.callback = callback;
    }

    @Override
    public void onResult(int status, String code, String value, String extra) {
        if (status == 1 && this.callback != null) {
            this.callback.onCallBack(value, extra);
        }

    }
}
