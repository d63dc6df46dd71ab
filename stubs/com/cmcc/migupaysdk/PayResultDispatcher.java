// Stand-in for the Migu pay service's result dispatcher (the billing service the pay-type screen was written for):
// hands a pay result back to the merchant app, here as a broadcast inside this app.
package com.cmcc.migupaysdk;

import android.content.Context;
import android.content.Intent;

import com.cmcc.migupaysdk.bean.PayResult2;

public final class PayResultDispatcher {

    /** Action of the broadcast that carries a pay result. */
    public static final String ACTION_PAY_RESULT = "com.cmcc.migupaysdk.PAY_RESULT";

    private PayResultDispatcher() {
    }

    /** The stand-in keeps no pending order between results, so there is nothing to reset. */
    public static void reset() {
    }

    public static void dispatch(Context context, PayResult2 result) {
        Intent intent = new Intent(ACTION_PAY_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("orderId", result.getOrderId());
        intent.putExtra("transactionID", result.getTransactionID());
        intent.putExtra("orderResult", result.getOrderResult());
        intent.putExtra("code", result.getCode());
        intent.putExtra("message", result.getMessage());
        context.sendBroadcast(intent);
    }
}
