/*
 * Posted by MoneyManageCallback.onError to request the balance info again after a delay, reaching
 * the activity through that callback's field.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

final class RetryQueryRunnable implements Runnable {
    private MoneyManageCallback callback;

    RetryQueryRunnable(MoneyManageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        MiguMoneyManageActivity.requestInfo(this.callback.activity);
    }
}
