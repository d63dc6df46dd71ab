/*
 * Navigates after a recharge or repay finishes, but only when the result code is 1. The activity's
 * entrance value picks the target: 0 opens the money or credit manage screen by pay item type, 1
 * the cashier and 7 the bar code exchange screen. Entrance 4 reports the outcome to the payment
 * callback in PayConfig, and every other entrance does nothing.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;
import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RepayNavigationListener implements IntCallback {
    private RechargeOrPayBackActivity activity;

    public RepayNavigationListener(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onResult(int code) {
        Intent intent;
        // Any other result code leaves the current screen as it is.
        if (code == 1) {
            switch(RechargeOrPayBackActivity.getEntrance(this.activity)) {
            case 0:
                // Pay item type "19" opens the money-manage screen; every other type, including
                // null, opens the credit-manage screen.
                if ("19".equals(RechargeOrPayBackActivity.getPayItemType(this.activity))) {
                    intent = new Intent(RechargeOrPayBackActivity.getContext(this.activity), MiguMoneyManageActivity.class);
                } else {
                    intent = new Intent(RechargeOrPayBackActivity.getContext(this.activity), MiguCreditManageActivity.class);
                }

                intent.putExtra("idValue", RechargeOrPayBackActivity.getIdValue(this.activity));
                // The entrance value is forwarded as an extra, which the card recharge navigation
                // does not do.
                intent.putExtra("entrance", RechargeOrPayBackActivity.getEntrance(this.activity));
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.setFlags(67108864);
                intent.addFlags(536870912);
                RechargeOrPayBackActivity.getContext(this.activity).startActivity(intent);
                break;
            case 1:
                intent = new Intent(RechargeOrPayBackActivity.getContext(this.activity), UnionPayCashierActivity.class);
                intent.putExtra("entrance_type", 5);
                intent.putExtra("entrance", RechargeOrPayBackActivity.getEntrance(this.activity));
                // Same flag pair as above: setFlags clears any earlier flags, then addFlags ORs
                // the second one in.
                intent.setFlags(67108864);
                intent.addFlags(536870912);
                RechargeOrPayBackActivity.getContext(this.activity).startActivity(intent);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            // Entrances 2, 3, 5 and 6 and any unlisted value share this break and do nothing.
            default:
                break;
            case 4:
                PayCallback payCallback = PayConfig.getInstance().payCallback;
                // Without a registered payment callback, the result is dropped and no screen is
                // opened.
                if (payCallback != null) {
                    JSONObject result = new JSONObject();

                    try {
                        result.put("returnCode", "0000");
                        result.put("totalPrice", RechargeOrPayBackActivity.getRechargeFee(this.activity));
                        // The bank code reports the activity's payment method rather than a fixed
                        // value.
                        result.put("bankCode", RechargeOrPayBackActivity.getPaymentMethod(this.activity));
                        result.put("originId", PayConfig.getInstance().originId);
                        result.put("transactionCode", RechargeOrPayBackActivity.getTransactionCode(this.activity));
                        payCallback.payCallback(result);
                        // onPayFinished runs only after the callback has received the result, and
                        // only when the context is a BaseActivity.
                        if ((Activity)RechargeOrPayBackActivity.getContext(this.activity) instanceof BaseActivity) {
                            RechargeOrPayBackActivity.getContext(this.activity);
                            BaseActivity.onPayFinished();
                        }
                    } catch (JSONException e) {
                        // A JSONException while filling the result skips both the callback and
                        // onPayFinished.
                        Logger2.error(RechargeOrPayBackActivity.getLogTag(), e.getLocalizedMessage(), e);
                    }
                }
                break;
            case 7:
                // Entrance 7 is the last case, so it needs no break.
                intent = new Intent(RechargeOrPayBackActivity.getContext(this.activity), MiguMoneyBarCodeExchangeActivity.class);
                intent.setFlags(67108864);
                intent.addFlags(536870912);
                RechargeOrPayBackActivity.getContext(this.activity).startActivity(intent);
            }

        }
    }
}
