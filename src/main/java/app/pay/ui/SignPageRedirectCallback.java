/*
 * Handles the reply to a signing request on the cashier. Failure shows the message in a custom
 * toast and hides loading. Success takes "appSignature" from the reply and opens the sign web page
 * for result with request code 6, passing bank code "UP" and the configured return url.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.SignPageWebActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class SignPageRedirectCallback implements PaymentRequest.ResultCallback2 {
    private UnionPayCashierActivity activity;

    public SignPageRedirectCallback(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg) {
        CustomToast toast = new CustomToast(
                UnionPayCashierActivity.getContext(activity), msg);
        toast.show();
        activity.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Loading is hidden before anything else on success, just as the failure path hides it
        // after its toast.
        activity.hideLoading();
        String signature = object.optString("appSignature");
        Intent intent = new Intent(UnionPayCashierActivity.getContext(activity),
                SignPageWebActivity.class);
        intent.putExtra("appSignature", signature);
        intent.putExtra("bankCode", "UP");
        intent.putExtra("returnUrl", PayConfig.getInstance().returnUrl);
        activity.startActivityForResult(intent, 6);
    }
}
