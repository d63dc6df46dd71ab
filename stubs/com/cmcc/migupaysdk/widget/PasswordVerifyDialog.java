// Stand-in for the Migu pay service's password check (the billing service the pay-type screen was written for): the
// service is not reachable here, so no password is ever accepted.
package com.cmcc.migupaysdk.widget;

import android.content.Context;

public class PasswordVerifyDialog {

    /** Code of a check that could not be made (not 9102, which means a wrong password). */
    private static final int CODE_SERVICE_UNAVAILABLE = -1;

    public interface VerifyListener {
        void onPasswordEntered();

        void onPasswordFailed(int errorCode, String errorMessage);
    }

    public PasswordVerifyDialog(Context context, String passId, String password) {
    }

    public void verify(VerifyListener listener) {
        listener.onPasswordFailed(CODE_SERVICE_UNAVAILABLE, "支付密码校验服务不可用");
    }
}
