// Stand-in for the China Mobile wallet open-pay SDK (com.cmcc.wallet.openpay). The wallet is a billing
// service that is not present here: every payment is answered as not paid (a failed status).
package com.cmcc.wallet.openpay;

import android.app.Activity;

public class MocamOpenPayManager {

    /** Status the stand-in reports: neither paid (0), cancelled (-1) nor wallet missing (-2/-3). */
    private static final int STATUS_NOT_PAID = 1;

    private static final MocamOpenPayManager INSTANCE = new MocamOpenPayManager();

    private MocamOpenPayListener listener;

    public static MocamOpenPayManager getInstance() {
        return INSTANCE;
    }

    public void setMocamOpenPayListener(MocamOpenPayListener listener) {
        this.listener = listener;
    }

    /** Asks the wallet to pay the signed order; the stand-in answers at once that it was not paid. */
    public void pay(Activity activity, String signature, String source) {
        if (listener != null) {
            listener.onMocamPayResponse(STATUS_NOT_PAID, "和包支付不可用，订单未支付", null);
        }
    }
}
