/*
 * Receives the SDK initialization result for a PhonePayUtil. Code 1 calls PhonePayUtil.markPaid
 * and sets the global PayStatus flag; any other code closes the loading dialog and shows an S011
 * pay result carrying the SDK's message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.zendarel.sdk.api.CallBack;

/**
 * Init call back
 */
public final class InitCallback implements CallBack.IInitCallBack {

    private PhonePayUtil payUtil;

    InitCallback(PhonePayUtil util) {
        payUtil = util;
    }

    @Override
    public final void onResult(int resultCode, String resultMsg) {
        if (resultCode == 1) {
            Logger2.debug("PhonePayUtil", "init miguSDK success");
            PhonePayUtil.markPaid(payUtil);
            // Once this is set, PayMessageHandler skips initialization on later messages.
            PayStatus.getInstance().enabled = true;
        } else {
            Logger2.debug("PhonePayUtil", "init miguSDK failed");
            PhonePayUtil.getLoadingDialog(payUtil).dismiss();
            PayUtils.showPayResult(
                    PhonePayUtil.getContext(payUtil),
                    null, "S011",
                    resultMsg, "HF", null,
                    "PhonePayUtil");
        }
    }
}
