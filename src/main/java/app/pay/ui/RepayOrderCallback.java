/*
 * Handles the repay pre-order reply. A success stores the transaction code and private key, then
 * retries the pay order. A failure hides the loading indicator and shows the message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

import org.json.JSONObject;

public final class RepayOrderCallback implements PaymentRequest.ResultCallback2 {
    private RechargeOrPayBackActivity activity;

    public RepayOrderCallback(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(String code, String message) {
        this.activity.hideLoading();
        RechargeOrPayBackActivity.showMessage(RechargeOrPayBackActivity.getContext(this.activity), message);
    }

    /**
     * Missing keys are stored as empty strings, and the loading indicator stays up for the retry
     * that follows.
     */
    public final void onSuccess(JSONObject response) {
        RechargeOrPayBackActivity.setTransactionCode(this.activity, response.optString("transactionCode"));
        RechargeOrPayBackActivity.setPrivateKey(this.activity, response.optString("privateKey"));
        RechargeOrPayBackActivity.retryPayOrder(this.activity);
    }
}
