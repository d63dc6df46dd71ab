/*
 * Maps the result codes of the open-pay listener onto the activity. Codes -3 and -2 show a
 * download dialog with the returned data, 0 reports success, and -1 is ignored. Any other code
 * reports failure with the message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;
import com.cmcc.wallet.openpay.MocamOpenPayListener;

public final class MocamPayResultListener implements MocamOpenPayListener {
    private RechargeOrPayBackActivity activity;

    public MocamPayResultListener(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onMocamPayResponse(int code, String message, String data) {
        switch(code) {
        case -3:
        case -2:
            RechargeOrPayBackActivity.showDownloadDialog(this.activity, data);
            return;
        case -1:
            return;
        case 0:
            RechargeOrPayBackActivity.callbackResult(this.activity, "0", "");
            return;
        default:
            RechargeOrPayBackActivity.callbackResult(this.activity, "1", message);
        }
    }
}
