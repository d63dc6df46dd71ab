/*
 * Touch listener that lets the cashier's scroll view take over only while a finger moves. A move
 * clears the disallow-intercept request, and every other action sets it so the touched view keeps
 * the gesture.
 */
package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class TouchInterceptListener implements View.OnTouchListener {
    private UnionPayCashierActivity activity;

    public TouchInterceptListener(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            UnionPayCashierActivity.getScrollView(activity).requestDisallowInterceptTouchEvent(false);
        } else {
            UnionPayCashierActivity.getScrollView(activity).requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
