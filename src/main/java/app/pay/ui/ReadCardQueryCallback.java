/*
 * Receives the card balance query result for the read-card screen. While the time since the
 * activity's start time is under the limit, an error is retried through ReadCardRetryTask; after
 * that it is shown. A success stores the id value and the balance and displays it. Both final
 * paths hide the refresh icon and stop its animation.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

import java.text.DecimalFormat;

public final class ReadCardQueryCallback implements BalanceQuery2.BalanceResultListener {
    /**
     * Package-visible so that ReadCardRetryTask can call back into the activity.
     */
    final RechargeByReadCardActivity activity;

    public ReadCardQueryCallback(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void onError(String message) {
        // Keep retrying every 3 seconds until 12 seconds have passed since the start
        if (System.currentTimeMillis() - RechargeByReadCardActivity.getStartTime(this.activity) < 12000L) {
            // For example, an error 5 s after the start schedules another query at 8 s, while an
            // error at 13 s falls through to the message.
            RechargeByReadCardActivity.getHandler(this.activity).postDelayed(new ReadCardRetryTask(this), 3000L);
            return;
        }

        RechargeByReadCardActivity.showMessage(RechargeByReadCardActivity.getContext(this.activity), message);
        RechargeByReadCardActivity.getRefreshIcon(this.activity).setVisibility(View.GONE);
        RechargeByReadCardActivity.getRefreshIcon(this.activity).clearAnimation();
    }

    public final void onSuccess(String idValue, String balance) {
        RechargeByReadCardActivity.setIdValue(this.activity, idValue);
        if (!TextUtils.isEmpty(balance)) {
            // The balance is parsed as a whole number of hundredths and kept as the selected
            // position, which RechargeAmountTextWatcher compares amounts against. An empty balance
            // keeps the earlier value.
            RechargeByReadCardActivity.setSelectedPosition(this.activity, Integer.parseInt(balance));
        }

        DecimalFormat format = new DecimalFormat("#0.00");
        // For example, a stored 1234 displays as 12.34 and 5 displays as 0.05.
        RechargeByReadCardActivity.getCardBalanceView(this.activity).setText(format.format((double)RechargeByReadCardActivity.getSelectedPosition(this.activity) / 100.0D));
        RechargeByReadCardActivity.getRefreshIcon(this.activity).setVisibility(View.GONE);
        RechargeByReadCardActivity.getRefreshIcon(this.activity).clearAnimation();
    }
}
