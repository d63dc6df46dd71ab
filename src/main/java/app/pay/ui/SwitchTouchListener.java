/*
 * On a press of the combination switch, reports to the adapter's listener the opposite of the
 * switch state bound by getView, which is held in isCombination, unless the balance is zero.
 */
package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

final class SwitchTouchListener implements View.OnTouchListener {
    private PaymentListAdapter adapter;
    private int balance;
    private boolean isCombination;
    private int position;

    SwitchTouchListener(PaymentListAdapter adapter, int balance, boolean isCombination, int position) {
        this.adapter = adapter;
        this.balance = balance;
        this.isCombination = isCombination;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes up and cancel events, so the switch view's own touch handling
        // never receives them.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // With a zero balance nothing is reported, and the press passes on to the view.
        if (balance == 0) {
            return false;
        }

        Logger2.debug("setOnTouchListener—event.getAction() = " + event.getAction());
        Logger2.debug("setOnTouchListener—isCombinationPay = " + isCombination);
        // Reports the opposite of the bind-time state. Only down calls this, so one touch reports
        // it once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.listener.onSwitchChanged(!isCombination);
        }

        return false;
    }
}
