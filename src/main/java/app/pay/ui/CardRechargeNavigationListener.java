/*
 * Decides what happens after a card recharge finishes, based on the activity's entrance value.
 * Entrance 4 reports the outcome to the payment callback registered in PayConfig. Entrances 0 and
 * 1 open the money-manage or cashier screen, and any other entrance does nothing.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.cmcc.migupaysdk.activity.RechargeByCardActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardRechargeNavigationListener implements IntCallback {
    private RechargeByCardActivity activity;

    public CardRechargeNavigationListener(RechargeByCardActivity activity) {
        this.activity = activity;
    }

    /**
     * The result code is never read here; only the entrance value picks the branch.
     */
    public final void onResult(int code) {
        Intent intent;
        int entrance = RechargeByCardActivity.getEntrance(this.activity);
        if (entrance != 4) {
            switch(entrance) {
            case 0:
                intent = new Intent(RechargeByCardActivity.getContext(this.activity), MiguMoneyManageActivity.class);
                intent.putExtra("idValue", RechargeByCardActivity.getIdValue(this.activity));
                break;
            case 1:
                intent = new Intent(RechargeByCardActivity.getContext(this.activity), UnionPayCashierActivity.class);
                intent.putExtra("entrance_type", 5);
                break;
            // Unlisted entrances return before any intent is built or started.
            default:
                return;
            }

            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.setFlags(67108864);
            // The setFlags call above replaces any flags already on the intent, so it must run
            // before this addFlags, which ORs the second flag in.
            intent.addFlags(536870912);
            RechargeByCardActivity.getContext(this.activity).startActivity(intent);
        } else {
            // With no callback registered, nothing is reported and no screen is opened.
            PayCallback payCallback = PayConfig.getInstance().payCallback;
            if (payCallback != null) {
                JSONObject result = new JSONObject();

                try {
                    result.put("returnCode", "0000");
                    result.put("totalPrice", RechargeByCardActivity.getRechargeAmount(this.activity));
                    // The bank code is fixed to "cardpay" here, while the repay flow reports the
                    // activity's payment method.
                    result.put("bankCode", "cardpay");
                    result.put("originId", PayConfig.getInstance().originId);
                    result.put("transactionCode", RechargeByCardActivity.getTransactionCode(this.activity));
                    payCallback.payCallback(result);
                    // onPayFinished is static and runs only when the context is a BaseActivity,
                    // and only after the callback has received the result.
                    if ((Activity)RechargeByCardActivity.getContext(this.activity) instanceof BaseActivity) {
                        RechargeByCardActivity.getContext(this.activity);
                        BaseActivity.onPayFinished();
                    }
                } catch (JSONException e) {
                    // A JSONException while filling the result skips both the callback and
                    // onPayFinished.
                    Logger2.error(RechargeByCardActivity.getTag(this.activity), e.getLocalizedMessage(), e);
                }
            }

        }
    }
}
