/*
 * Handles the credit status query. On success it forwards the response, with the activity's id
 * value and pay code, to submitSignedRequest. On failure it dismisses loading and shows the
 * message as a toast. The pay code is read when the response arrives, so it must already be stored
 * by then.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

import org.json.JSONObject;

public final class CreditStatusResponseHandler implements PaymentRequest.ResultCallback2 {
    private MiguCreditManageActivity activity;

    public CreditStatusResponseHandler(MiguCreditManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String msg) {
        activity.dismissLoading();
        MiguCreditManageActivity.showToast(MiguCreditManageActivity.getContext(activity), msg);
    }

    @Override
    public final void onSuccess(JSONObject json) {
        MiguCreditManageActivity.submitSignedRequest(activity, MiguCreditManageActivity.getIdValue(activity), MiguCreditManageActivity.getPayCode(activity), json);
    }
}
