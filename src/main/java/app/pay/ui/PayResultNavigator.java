/*
 * Starts the screens that end a recharge or payment. One method opens the recharge or pay-back
 * result page with its status and message. The other hands the JSON result back to the host app
 * and closes every base activity.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.BaseActivity;
import com.cmcc.migupaysdk.activity.RechargeOrPayBackActivity;

import org.json.JSONObject;

public final class PayResultNavigator {

    private static PayResultNavigator instance = new PayResultNavigator();

    private PayResultNavigator() {
    }

    public static PayResultNavigator getInstance() {
        return instance;
    }

    public static void startRechargeResult(Context context, int entrance, String payItemType, String status, String message) {
        Intent intent = new Intent(context, RechargeOrPayBackActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("payItemType", payItemType);
        intent.putExtra("status", status);
        intent.putExtra("resultMsg", message);
        // setFlags replaces any existing flags with FLAG_ACTIVITY_CLEAR_TOP before SINGLE_TOP is
        // added, so an open result page is reused rather than stacked.
        intent.setFlags(67108864);
        intent.addFlags(536870912);
        context.startActivity(intent);
    }

    // Delivers the result to the host app's activity registered with its package name as action
    public static void sendPayResult(Context context, JSONObject payResult) {
        Intent intent = new Intent(context.getPackageName());
        intent.setFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("payresult", payResult.toString());
        context.startActivity(intent);
        // The cast requires context to be an Activity and throws ClassCastException otherwise;
        // only a base activity triggers closing all of them.
        Activity callingActivity = (Activity) context;
        if (callingActivity instanceof BaseActivity) {
            BaseActivity.finishAllActivities();
        }
    }
}
