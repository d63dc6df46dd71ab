/*
 * Handles the read-card recharge reply, and both outcomes hide the loading indicator first. A
 * failure shows the message in a custom toast, and a success goes to the activity's result
 * handling.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

import org.json.JSONObject;

public final class ReadCardErrorCallback implements PaymentRequest.ResultCallback2 {
    private RechargeByReadCardActivity activity;
    
    public ReadCardErrorCallback(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String message) {
        this.activity.hideLoading();
        CustomToast toast = new CustomToast(RechargeByReadCardActivity.getContext(this.activity), message);
        // The toast text width is capped at 210 dp, converted to pixels for the current screen
        // density.
        int maxWidth = DrawableUtils2.dpToPx(RechargeByReadCardActivity.getContext(this.activity), 210.0F);
        toast.messageView.setMaxWidth(maxWidth);
        toast.show();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        this.activity.hideLoading();
        RechargeByReadCardActivity.handleRechargeResult(this.activity, response);
    }
}
