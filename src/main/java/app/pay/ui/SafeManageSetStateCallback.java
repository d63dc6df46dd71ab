package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

import org.json.JSONObject;

/**
 * Stores the two returned values, then applies free pay on or off as chosen at construction.
 */
public final class SafeManageSetStateCallback implements PaymentRequest.ResultCallback2 {
    private MiguMoneySafeManageActivity activity;
    private boolean freeEnabled;

    public SafeManageSetStateCallback(MiguMoneySafeManageActivity activity, boolean freeEnabled) {
        this.activity = activity;
        this.freeEnabled = freeEnabled;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        // Both values are stored first. true (the switch turned off) closes free pay; false (a new
        // amount was chosen) sets the new limit with the payment password.
        MiguMoneySafeManageActivity.setOrderInfo(this.activity, result.optString("transactionCode"));
        MiguMoneySafeManageActivity.setEncryptedPassword(this.activity, result.optString("privateKey"));
        if (this.freeEnabled) {
            MiguMoneySafeManageActivity.sendPayMessage(this.activity);
        } else {
            MiguMoneySafeManageActivity.sendPayVerifyMessage(this.activity);
        }
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        // On failure no apply step runs, so the free-pay state is left as it was.
        MiguMoneySafeManageActivity.dismissProgress(this.activity);
        MiguMoneySafeManageActivity.showMessage(MiguMoneySafeManageActivity.getContext(this.activity), msg);
    }
}
