/*
 * Finishes the forgot-password verification request. On success it hides loading and opens the
 * set-new-password screen, passing the identity, verification code, transaction code and private
 * key held by the activity, then closes the forgot-password screen. On failure it hides loading
 * and shows a toast.
 */
package app.pay.ui;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyForgetPwdActivity;
import com.cmcc.migupaysdk.activity.MiguMoneySetNewPwdActivity;

import org.json.JSONObject;

public final class ForgetPwdCallback implements SignedMessage.MessageCallback {

    private MiguMoneyForgetPwdActivity activity;

    public ForgetPwdCallback(MiguMoneyForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        MiguMoneyForgetPwdActivity.dismissLoading(activity);
        Intent intent = new Intent(MiguMoneyForgetPwdActivity.getContext(activity), MiguMoneySetNewPwdActivity.class);
        intent.putExtra("idValue", MiguMoneyForgetPwdActivity.getIdValue(activity));
        // Tags this launch with origin code 3 under intentFrom, the same key and value the
        // init-password result callback branches on.
        intent.putExtra("intentFrom", 3);
        intent.putExtra("msgVerifyCode", MiguMoneyForgetPwdActivity.getVerifyCode(activity));
        intent.putExtra("transactionCode", MiguMoneyForgetPwdActivity.getTransactionCode(activity));
        intent.putExtra("privateKey", MiguMoneyForgetPwdActivity.getPrivateKey(activity));
        activity.startActivity(intent);
        // Finishing after the start takes the forgot-password screen off the back stack, so going
        // back from the new screen skips it.
        activity.finish();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        MiguMoneyForgetPwdActivity.dismissLoading(activity);
        Context ctx = MiguMoneyForgetPwdActivity.getContext(activity);
        String msg = errorMsg;
        // Only error code 0111 gets a fixed local message; every other code shows the server's
        // message unchanged.
        if ("0111".equals(errorCode)) {
            msg = "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e";
        }
        MiguMoneyForgetPwdActivity.showToast(ctx, msg);
    }
}
