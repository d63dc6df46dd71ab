/*
 * Handles a repay request reply, and both outcomes hide the loading indicator. A failure shows the
 * server message, and a success passes the response to the activity's startPay.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

import org.json.JSONObject;

public final class RepayFailureCallback implements PaymentRequest.ResultCallback2 {
    private RechargeOrPayBackActivity activity;

    public RepayFailureCallback(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(String code, String message) {
        this.activity.hideLoading();
        RechargeOrPayBackActivity.showMessage(RechargeOrPayBackActivity.getContext(this.activity), message);
    }

    public final void onSuccess(JSONObject response) {
        this.activity.hideLoading();
        RechargeOrPayBackActivity.startPay(this.activity, response);
    }
}
