/*
 * Forwards an SDK payment result for a PhonePayUtil to PayUtils.showPayResult, together with the
 * transaction id and message. Result code 1 maps to "0000" and any other code maps to "S009".
 */
package app.pay.ui;

import android.content.Context;

import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.zendarel.sdk.api.CallBack;

/**
 * the pay result callback 4
 */
public final class PayResultCallback4 implements CallBack.IPayCallback {
    private PhonePayUtil payUtil;

    public PayResultCallback4(PhonePayUtil util) {
        payUtil = util;
    }

    @Override
    public final void onResult(int resultCode, String resultMsg, String transactionId) {
        // Both branches use the same context and differ only in the code; for example, resultCode
        // 0 gives S009.
        String errCode;
        Context showResultContext;
        if (resultCode != 1) {
            showResultContext = PhonePayUtil.getContext(payUtil);
            errCode = "S009";
        } else {
            showResultContext = PhonePayUtil.getContext(payUtil);
            errCode = "0000";
        }
        PayUtils.showPayResult(showResultContext,
                null, errCode, transactionId,
                "HF", resultMsg, "PhonePayUtil");
    }
}
