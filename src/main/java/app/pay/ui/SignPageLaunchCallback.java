/*
 * Opens SignPageWebActivity once the sign-page request succeeds, passing the response's
 * appSignature, the bank code "UP" and the configured return url. The result comes back under
 * request code 6. A failure shows the message in a CustomToast and hides loading.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.SignPageWebActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

import org.json.JSONObject;

/**
 * Callback that handles the contract-sign page launch response.
 */
public final class SignPageLaunchCallback implements PaymentRequest.ResultCallback2 {

    private UnionPayPopupCashierActivity activity;

    public SignPageLaunchCallback(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String statusCode, String statusMessage) {
        new CustomToast(UnionPayPopupCashierActivity.getContext(activity),
                statusMessage).show();
        activity.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.hideLoading();
        // A missing appSignature becomes an empty string, and the page is still opened.
        String token = json.optString("appSignature");
        Intent intent = new Intent(
                UnionPayPopupCashierActivity.getContext(activity),
                SignPageWebActivity.class);
        intent.putExtra("appSignature", token);
        intent.putExtra("bankCode", "UP");
        intent.putExtra("returnUrl", PayConfig.getConfig().returnUrl);
        activity.startActivityForResult(intent, 6);
    }
}
