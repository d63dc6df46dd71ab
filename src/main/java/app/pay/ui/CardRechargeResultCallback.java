/*
 * Receives the reply to the card recharge request. Both outcomes hide the loading indicator, and a
 * success response goes to the activity's result handling.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

import org.json.JSONObject;

public final class CardRechargeResultCallback implements PaymentRequest.ResultCallback2 {
    private RechargeByCardActivity activity;

    public CardRechargeResultCallback(RechargeByCardActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure shows the server message before the indicator is hidden.
     */
    public final void onFailure(String code, String message) {
        RechargeByCardActivity.showMessage(RechargeByCardActivity.getContext(this.activity), message);
        this.activity.hideLoading();
    }

    public final void onSuccess(JSONObject response) {
        this.activity.hideLoading();
        RechargeByCardActivity.handleRechargeResult(this.activity, response);
    }
}
