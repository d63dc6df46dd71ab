/*
 * Handles the response to the close-credit request and the reminder dialog it may raise. Success
 * dismisses loading, shows a toast, opens NotSignedActivity with the id value and bank code
 * "YLXY", and finishes this screen. Failure code "0143" shows the repay reminder dialog with this
 * object as its listener. That dialog's result re-queries credit info, passing true only when the
 * result is 1. Any other failure dismisses loading and shows the message as a toast.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;
import com.cmcc.migupaysdk.activity.NotSignedActivity;

import org.json.JSONObject;

public final class CreditCloseResponseHandler implements IntCallback, PaymentRequest.ResultCallback2 {
    private MiguCreditManageActivity activity;

    public CreditCloseResponseHandler(MiguCreditManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        // Any result other than 1 still refreshes the credit info, just with false instead of
        // true.
        if (result == 1) {
            // 需要跳转到还款页
            MiguCreditManageActivity.queryCreditInfo(activity, true);
        } else {
            MiguCreditManageActivity.queryCreditInfo(activity, false);
        }
    }

    @Override
    public final void onFailure(String code, String msg) {
        if ("0143".equals(code)) {
            ChoiceDialog choiceDialog = new ChoiceDialog(MiguCreditManageActivity.getContext(activity), MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_credit_close_reminder")), 2, MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_repay_button")), this);
            choiceDialog.show();
        } else {
            activity.dismissLoading();
            MiguCreditManageActivity.showToast(MiguCreditManageActivity.getContext(activity), msg);
        }
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.dismissLoading();
        MiguCreditManageActivity.showToast(MiguCreditManageActivity.getContext(activity), MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_toast_close_credit_success")));
        Intent intent = new Intent(MiguCreditManageActivity.getContext(activity), NotSignedActivity.class);
        intent.putExtra("idValue", MiguCreditManageActivity.getIdValue(activity));
        intent.putExtra("bankCode", "YLXY");
        MiguCreditManageActivity.getContext(activity).startActivity(intent);
        activity.finish();
    }
}
