/*
 * Handles the read-card pre-order reply. A success stores the returned transaction code and
 * private key on the activity, then starts the recharge. A failure hides the loading indicator and
 * shows the message.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

import org.json.JSONObject;

public final class ReadCardOrderCallback implements PaymentRequest.ResultCallback2 {
    private RechargeByReadCardActivity activity;

    public ReadCardOrderCallback(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(String code, String message) {
        this.activity.hideLoading();
        RechargeByReadCardActivity.showMessage(RechargeByReadCardActivity.getContext(this.activity), message);
    }

    /**
     * The loading indicator is left showing here because the recharge starts right away. The code
     * and key are stored before startRecharge is called.
     */
    public final void onSuccess(JSONObject response) {
        RechargeByReadCardActivity.setTransactionCode(this.activity, response.optString("transactionCode"));
        RechargeByReadCardActivity.setPrivateKey(this.activity, response.optString("privateKey"));
        RechargeByReadCardActivity.startRecharge(this.activity);
    }
}
