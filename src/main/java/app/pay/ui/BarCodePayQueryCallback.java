/*
 * Handles each poll result of the barcode payment status query. Results are ignored once the
 * activity is finishing or the barcode poller's running flag is false. Otherwise the status string
 * picks the outcome. "0" opens the exchange success screen with the returned count, sets RESULT_OK
 * and finishes. "1" hands the data to the activity's failure handling. "2", "3" or any other value
 * is only logged. Failures of the query itself are only logged.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyExchangeSuccessActivity;

import org.json.JSONObject;

public final class BarCodePayQueryCallback implements SignedMessage.MessageCallback {
    private MiguMoneyBarCodeExchangeActivity activity;

    public BarCodePayQueryCallback(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String msg) {
        Logger2.warn(MiguMoneyBarCodeExchangeActivity.getLogTag(), "queryPayInfo4MGBarCode" + " code = " + code + ", msg = " + msg);
    }

    @Override
    public final void onSuccess(JSONObject data) {
        // The timer is dereferenced without a null check, so this callback must only receive
        // results after startBarCodeTimer has created it; a false running flag drops late
        // responses.
        if (activity.isFinishing() || !MiguMoneyBarCodeExchangeActivity.getBarCodeTimer(activity).running) {
            return;
        }
        String isPay = data.optString("status");
        if ("0".equals(isPay)) {
            //收银台支付成功
            String count = data.optString("count");
            Intent successIntent = new Intent(MiguMoneyBarCodeExchangeActivity.getContext(activity), MiguMoneyExchangeSuccessActivity.class);
            successIntent.putExtra("count", count);
            MiguMoneyBarCodeExchangeActivity.getContext(activity).startActivity(successIntent);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if ("1".equals(isPay)) {
            // 支付失败
            MiguMoneyBarCodeExchangeActivity.handlePayFailedResult(activity, data);
        } else if ("2".equals(isPay)) {
            // 等待支付
            Logger2.info(MiguMoneyBarCodeExchangeActivity.getLogTag(), "等待支付");
        } else if ("3".equals(isPay)) {
            // 支付成功，业务操作失败
            Logger2.warn(MiguMoneyBarCodeExchangeActivity.getLogTag(), "支付成功但业务操作失败");
        } else {
            // 其他错误
            Logger2.warn(MiguMoneyBarCodeExchangeActivity.getLogTag(), "支付失败，其他错误");
        }
    }
}
