/*
 * Handles the server reply to a migu-money payment, and both outcomes first refresh the pay
 * activity. On success, a combination payment hands the result and payment parameters back to the
 * cashier activity. Otherwise a non-empty status opens the result screen, with status 0 or 2
 * reported as "0000". On failure the password digits are cleared; four known code groups stay on
 * screen with a message dialog, and any other code opens the result screen with the error and
 * amount details.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyPayActivity;
import com.cmcc.migupaysdk.activity.MiguPayResultActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

import org.json.JSONObject;

public final class PayResultCallback implements SignedMessage.MessageCallback {
    private MiguMoneyPayActivity activity;
    /**
     * The password entered for this payment, passed to the result screen under "password" on the
     * non-combination success path.
     */
    private String password;

    public PayResultCallback(MiguMoneyPayActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public final void onSuccess(JSONObject payResultJson) {
        MiguMoneyPayActivity.refresh(this.activity);
        Logger2.debug("服务器返回收银台信息" + String.valueOf(payResultJson));
        Intent intent;
        if (MiguMoneyPayActivity.isCombinationPay(this.activity)) {
            intent = new Intent(MiguMoneyPayActivity.getContext(this.activity), UnionPayCashierActivity.class);
            intent.putExtra("returnCode", "0000");
            intent.putExtra("payResultJson", payResultJson.toString());
            intent.putExtra("bankCode", MiguMoneyPayActivity.getBankCode(this.activity));
            intent.putExtra("payType", MiguMoneyPayActivity.getPayType(this.activity));
            intent.putExtra("seType", MiguMoneyPayActivity.getSeType(this.activity));
            intent.putExtra("isFreePay", MiguMoneyPayActivity.getPayFlag(this.activity));
            intent.putExtra("isCombinationPay", MiguMoneyPayActivity.isCombinationPay(this.activity));
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is FLAG_ACTIVITY_SINGLE_TOP. If a
            // cashier instance is already in the task, it is brought to the top and receives this
            // intent instead of a new one being stacked.
            intent.addFlags(67108864);
            intent.addFlags(536870912);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        String status = payResultJson.optString("status");
        String statusInfo = payResultJson.optString("statusInfo");
        // With an empty status nothing is started and this activity stays open.
        if (!PayUtils.isEmpty(status)) {
            Intent intent2 = new Intent(MiguMoneyPayActivity.getContext(this.activity), MiguPayResultActivity.class);
            // Status "2" yields returnCode "0000" with an empty message. Status "3" passes "3",
            // statusInfo and the times value.
            if ("0".equals(status) || "2".equals(status)) {
                intent2.putExtra("returnCode", "0000");
                intent2.putExtra("returnMsg", "");
            } else {
                intent2.putExtra("returnCode", status);
                intent2.putExtra("returnMsg", statusInfo);
                intent2.putExtra("times", MiguMoneyPayActivity.getTimes(this.activity));
            }
            intent2.putExtra("intentFrom", 3);
            intent2.putExtra("password", this.password);
            this.activity.startActivity(intent2);
            this.activity.finish();
        }
    }

    @Override
    public final void onFailure(String errorCode, String msg) {
        MiguMoneyPayActivity.refresh(this.activity);
        Logger2.debug(MiguMoneyPayActivity.getLogTag(), "服务器返回收银台信息,errorCode = " + errorCode + "，msg =" + msg);
        // Cleared before the branches, so every failure path leaves an empty password field.
        MiguMoneyPayActivity.getPassView(this.activity).clearDigits();
        if ("0116".equals(errorCode)) {
            MiguMoneyPayActivity.showMessageDialog(this.activity, "密码输入错误，请24小时后重试");
        } else if ("0123".equals(errorCode)) {
            MiguMoneyPayActivity.showMessageDialog(this.activity, "密码输入错误");
        } else if ("0124".equals(errorCode) || "0119".equals(errorCode) || "0126".equals(errorCode) || "0127".equals(errorCode)) {
            MiguMoneyPayActivity.showMessageDialog(this.activity, msg);
        } else {
            // Any other code closes the pay screen and opens the result screen with the error, the
            // counts, the saved amount and the times value.
            Intent intent = new Intent(MiguMoneyPayActivity.getContext(this.activity), MiguPayResultActivity.class);
            intent.putExtra("returnCode", errorCode);
            intent.putExtra("returnMsg", msg);
            intent.putExtra("miguCount", MiguMoneyPayActivity.getMiguCount(this.activity));
            intent.putExtra("noDisCount", MiguMoneyPayActivity.getNoDisCount(this.activity));
            intent.putExtra("saveMoney", MiguMoneyPayActivity.getSaveMoney(this.activity));
            intent.putExtra("times", MiguMoneyPayActivity.getTimes(this.activity));
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
