/*
 * Maps the status code from the open-pay response onto cashier actions and results, all tagged
 * "MO". Codes -3 and -2 hide the root view and offer a download dialog for the given url. Code 0
 * reports success as "0000", code -1 does nothing, and any other code reports "S009".
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;
import com.cmcc.wallet.openpay.MocamOpenPayListener;

/**
 * Callback that handles the MOCAM payment response.
 */
public final class MocamPayResponseListener2 implements MocamOpenPayListener {

    private UnionPayPopupCashierActivity activity;

    public MocamPayResponseListener2(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMocamPayResponse(int statusCode, String statusMessage,
            String url) {
        switch (statusCode) {
        // Both codes take the same path, and only this path uses the url argument.
        case -3:
        case -2:
            UnionPayPopupCashierActivity.getRootView(activity)
                    .setVisibility(View.GONE);
            UnionPayPopupCashierActivity.showDownloadDialog(activity, url);
            break;

        case -1:
            // Nothing is reported for this code.
            break;

        case 0:
            PayUtils.showPayResult(
                    UnionPayPopupCashierActivity.getContext(activity), null,
                    "0000", "支付成功", "MO", null,
                    UnionPayPopupCashierActivity.getTag());
            break;

        default:
            // A null or empty message is replaced by the fixed failure text, so the result always
            // carries a message.
            if (TextUtils.isEmpty(statusMessage)) {
                PayUtils.showPayResult(
                        UnionPayPopupCashierActivity.getContext(activity), null,
                        "S009", "订单处理失败", "MO", null,
                        UnionPayPopupCashierActivity.getTag());
            } else {
                PayUtils.showPayResult(
                        UnionPayPopupCashierActivity.getContext(activity), null,
                        "S009", statusMessage, "MO", null,
                        UnionPayPopupCashierActivity.getTag());
            }
            break;
        }
    }
}
