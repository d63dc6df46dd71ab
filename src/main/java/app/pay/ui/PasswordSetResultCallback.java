/*
 * Handles the reply to a password-setting request that also carries a payment, keeping the entered
 * password to hand back. Outside combination payment it maps the reply's status to a result intent
 * and finishes with RESULT_OK. In combination payment it forwards the whole reply to the cashier
 * screen instead. On failure it still finishes with RESULT_OK, carrying the error code and
 * message.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class PasswordSetResultCallback implements SignedMessage.MessageCallback {

    private MiguMoneyInitPwdActivity activity;
    private String password;

    public PasswordSetResultCallback(MiguMoneyInitPwdActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        // Progress closes first, so no path below leaves the indicator open.
        MiguMoneyInitPwdActivity.closeProgress(activity);
        if (!MiguMoneyInitPwdActivity.isCombinationPay(activity)) {
            Logger2.debug("\u670d\u52a1\u5668\u8fd4\u56de\u6536\u94f6\u53f0\u4fe1\u606f" + String.valueOf(result));
            String status = result.optString("status");
            String statusInfo = result.optString("statusInfo");
            // An empty status returns without finishing, leaving the screen up.
            if (PayUtils.isEmpty(status)) {
                return;
            }
            // Statuses 0 and 2 both map to return code 0000; status 1 maps to S009 with the
            // server's statusInfo; any other status falls through to return without finishing.
            if ("0".equals(status) || "2".equals(status)) {
                Intent intent = new Intent();
                intent.putExtra("returnCode", "0000");
                intent.putExtra("returnMsg", "");
                intent.putExtra("intentFrom", 4);
                intent.putExtra("password", password);
                // 0 is the value the exchange listener reads as a password existing.
                intent.putExtra("passwdIsExist", 0);
                intent.putExtra("isFreePay", MiguMoneyInitPwdActivity.getFundType(activity));
                activity.setResult(-1, intent);
                activity.finish();
            } else if ("1".equals(status)) {
                Intent intent = new Intent();
                intent.putExtra("returnCode", "S009");
                intent.putExtra("returnMsg", statusInfo);
                intent.putExtra("intentFrom", 4);
                intent.putExtra("passwdIsExist", 0);
                intent.putExtra("password", password);
                intent.putExtra("isFreePay", MiguMoneyInitPwdActivity.getFundType(activity));
                activity.setResult(-1, intent);
                activity.finish();
            }
            return;
        }
        Intent intent = new Intent(MiguMoneyInitPwdActivity.getContext(activity), UnionPayCashierActivity.class);
        intent.putExtra("returnCode", "0000");
        intent.putExtra("payResultJson", result.toString());
        intent.putExtra("bankCode", MiguMoneyInitPwdActivity.getBankCode(activity));
        intent.putExtra("payType", MiguMoneyInitPwdActivity.getPayType(activity));
        intent.putExtra("seType", MiguMoneyInitPwdActivity.getSeType(activity));
        intent.putExtra("isFreePay", MiguMoneyInitPwdActivity.getFundType(activity));
        intent.putExtra("isCombinationPay", MiguMoneyInitPwdActivity.isCombinationPay(activity));
        // These are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP: an existing cashier
        // instance is reused and screens above it are closed.
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        MiguMoneyInitPwdActivity.closeProgress(activity);
        Intent intent = new Intent();
        intent.putExtra("returnCode", errorCode);
        intent.putExtra("returnMsg", errorMsg);
        intent.putExtra("password", password);
        intent.putExtra("passwdIsExist", 0);
        intent.putExtra("isFreePay", MiguMoneyInitPwdActivity.getFundType(activity));
        // Failure also reports RESULT_OK (-1), so only returnCode separates it from success.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
