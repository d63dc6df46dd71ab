/*
 * Handles the phone-pay result. It hides the progress, logs the codes, then either shows a
 * code-error toast so the user can retry, or ends the flow. Entrance 4 ends the flow through
 * PayUtils.showPayResult; other entrances return the outcome to the caller in an Intent and
 * finish.
 */
package app.pay.ui;

import android.app.Activity;
import android.content.Intent;

import com.cmcc.migupaysdk.activity.PhonePayActivity;
import com.zendarel.sdk.api.CallBack;

/**
 * 小额支付结果回调实现类
 */
public final class PhonePayResultCallback implements CallBack.IPayCallback {
    /**
     * 持有的小额支付activity
     */
    private PhonePayActivity activity;

    /**
     * 构造器
     *
     * @param activity 小额支付activity
     */
    public PhonePayResultCallback(PhonePayActivity activity) {
        this.activity = activity;
    }

    /**
     * 支付结果回调
     *
     * @see com.zendarel.sdk.api.CallBack.IPayCallback#onResult(int, String, String)
     */
    @Override
    public final void onResult(int resultCode, String resultEntity, String message) {
        // Progress is hidden before any branch, so the early returns below also leave no progress
        // showing.
        PhonePayActivity.hideProgress(activity);
        Logger2.debug(PhonePayActivity.getTag(), "resultCode=" + resultCode + ",statusCode=" + resultEntity + ",message=" + message);

        // G1200 maps to the graph-code error string, and CT0002 or G1202 to the SMS code error
        // string. These cases return without finishing, so the screen stays open for another try.
        if ("G1200".equals(resultEntity)) {
            PhonePayActivity.showToast(activity,
                    activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(activity), "pay_graph_code_error")));
            return;
        }
        if ("CT0002".equals(resultEntity) || "G1202".equals(resultEntity)) {
            PhonePayActivity.showToast(activity,
                    activity.getString(ResourceLookup.getStringId(PhonePayActivity.getContext(activity), "pay_ver_code_error")));
            return;
        }

        // For entrance 4, resultCode 1 is reported with code 0000 and the success text; any other
        // value is reported with S009 and the callback's message. resultEntity is passed in both
        // calls.
        if (4 == PhonePayActivity.getEntrance(activity)) {
            if (1 == resultCode) {
                PayUtils.showPayResult(PhonePayActivity.getContext(activity), null,
                        "0000", "支付成功",
                        "HF", resultEntity, PhonePayActivity.getTag());
            } else {
                PayUtils.showPayResult(PhonePayActivity.getContext(activity), null,
                        "S009", message,
                        "HF", resultEntity, PhonePayActivity.getTag());
            }
        } else {
            // The caller receives RESULT_OK whether or not the payment succeeded. It must read
            // resultCode, statusCode and message from the extras to tell the outcome.
            Intent data = new Intent();
            data.putExtra("result", "pay");
            data.putExtra("resultCode", resultCode);
            data.putExtra("statusCode", resultEntity);
            data.putExtra("message", message);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

    }
}
