/*
 * Shows the user the outcome of a recharge or repay once the payment callback delivers a result.
 * The result's status and resultMsg fields, together with the activity's pay item type, choose
 * between a dialog through showDialogFor and a failure message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONObject;

public final class RepayResultCallback implements PayCallback {
    private RechargeOrPayBackActivity activity;

    public RepayResultCallback(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void payCallback(JSONObject result) {
        Logger2.debug(RechargeOrPayBackActivity.getLogTag(), "rechargeResult:" + result);
        // A null result is only logged.
        if (result != null) {
            String status = result.optString("status");
            String resultMsg = result.optString("resultMsg");
            String message;
            // Only pay item types "16" and "19" are handled; any other type shows nothing.
            switch(RechargeOrPayBackActivity.getPayItemType(this.activity)) {
            case "16":
                // Status "0" shows the repay success dialog and "1" a failure message with
                // resultMsg appended; any other status shows nothing.
                if ("0".equals(status)) {
                    message = RechargeOrPayBackActivity.getContext(this.activity).getString(ResourceLookup.getStringId(RechargeOrPayBackActivity.getContext(this.activity), "union_pay_text_repay_success"));
                    RechargeOrPayBackActivity.showDialogFor(this.activity, message);
                } else if ("1".equals(status)) {
                    RechargeOrPayBackActivity.showMessage(RechargeOrPayBackActivity.getContext(this.activity), this.activity.getString(ResourceLookup.getStringId(RechargeOrPayBackActivity.getContext(this.activity), "union_pay_text_repay_fail")) + resultMsg);
                }
                break;
            case "19":
                if ("0".equals(status)) {
                    // The success reminder is a format string that receives the points first and
                    // the recharge fee second, both as strings.
                    message = String.format(RechargeOrPayBackActivity.getContext(this.activity).getString(ResourceLookup.getStringId(RechargeOrPayBackActivity.getContext(this.activity), "union_pay_recharge_success_reminder")), new Object[]{String.valueOf(RechargeOrPayBackActivity.getPoints(this.activity)), String.valueOf(RechargeOrPayBackActivity.getRechargeFee(this.activity))});
                    RechargeOrPayBackActivity.showDialogFor(this.activity, message);
                } else if ("1".equals(status)) {
                    // resultMsg is appended as it is, and optString makes it empty when the key is
                    // missing.
                    RechargeOrPayBackActivity.showMessage(RechargeOrPayBackActivity.getContext(this.activity), this.activity.getString(ResourceLookup.getStringId(RechargeOrPayBackActivity.getContext(this.activity), "union_pay_text_recharge_fail")) + resultMsg);
                }
            }
        }

    }
}
