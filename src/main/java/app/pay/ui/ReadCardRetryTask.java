/*
 * Runnable posted by ReadCardQueryCallback after a failed balance query; running it makes the
 * activity query the balance again.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

final class ReadCardRetryTask implements Runnable {
    private ReadCardQueryCallback listener;

    ReadCardRetryTask(ReadCardQueryCallback listener) {
        this.listener = listener;
    }

    public final void run() {
        RechargeByReadCardActivity.refreshBalance(this.listener.activity);
    }
}
