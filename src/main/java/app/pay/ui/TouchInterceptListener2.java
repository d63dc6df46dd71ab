package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Touch listener that toggles whether the scroll view may intercept touch events.
 */
public final class TouchInterceptListener2 implements View.OnTouchListener {

    private UnionPayPopupCashierActivity activity;

    public TouchInterceptListener2(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Move events: let the parent intercept again.
            UnionPayPopupCashierActivity
                    .getScrollView(activity).requestDisallowInterceptTouchEvent(false);
        } else {
            // Other events: keep the parent from intercepting.
            UnionPayPopupCashierActivity
                    .getScrollView(activity).requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event to the view's normal handling. This listener only
        // adjusts the scroll view's interception.
        return false;
    }
}
