/*
 * Handles the cashier information query for the recharge-or-repay screen. Both outcomes first run
 * the activity's base action. A failure then shows the message and closes the screen, and a
 * success logs the response and loads its property list.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

import org.json.JSONObject;

public final class CashierResultCallback implements StrategyQueryClient.ResultCallback2 {
    private RechargeOrPayBackActivity activity;

    public CashierResultCallback(RechargeOrPayBackActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(String code, String message) {
        RechargeOrPayBackActivity.handleBaseAction(this.activity);
        RechargeOrPayBackActivity.showMessage(RechargeOrPayBackActivity.getContext(this.activity), message);
        this.activity.finish();
    }

    public final void onSuccess(JSONObject response) {
        RechargeOrPayBackActivity.handleBaseAction(this.activity);
        StringBuilder logMessage = new StringBuilder("服务器返回收银台信息");
        logMessage.append(response);
        Logger2.debug(logMessage.toString());
        // The whole response goes to loadPropertyList; no field is read here.
        RechargeOrPayBackActivity.loadPropertyList(this.activity, response);
    }
}
