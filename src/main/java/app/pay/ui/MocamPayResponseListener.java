/*
 * Maps the wallet SDK's pay status onto the cashier's result flow. Statuses -3 and -2 show the
 * install-wallet dialog with the given url, and -1 is ignored. Status 0 reports success code
 * "0000" tagged "MO", and every other value reports failure code "S009".
 */
package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;
import com.cmcc.wallet.openpay.MocamOpenPayListener;

public final class MocamPayResponseListener implements MocamOpenPayListener {
    private UnionPayCashierActivity activity;

    public MocamPayResponseListener(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMocamPayResponse(int status, String msg, String url) {
        switch (status) {
            case -3:
            case -2:
                UnionPayCashierActivity.showInstallWalletDialog(activity, url);
                break;

            case -1:
                break;

            case 0:
                PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null,
                        "0000", "支付成功", "MO", null, UnionPayCashierActivity.getLogTag());
                break;

            default:
                // An empty or null message falls back to a fixed order-failure text, so the result
                // never carries a blank reason; e.g. status 5 with msg "" reports "S009" with that
                // fixed text.
                if (TextUtils.isEmpty(msg)) {
                    PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null,
                            "S009", "订单处理失败", "MO", null, UnionPayCashierActivity.getLogTag());
                } else {
                    PayUtils.showPayResult(UnionPayCashierActivity.getContext(activity), null,
                            "S009", msg, "MO", null, UnionPayCashierActivity.getLogTag());
                }
                break;
        }
    }
}
