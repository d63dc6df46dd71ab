/*
 * Hides the soft keyboard whenever the attached view is touched.
 */
package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

public final class TouchFocusListener implements View.OnTouchListener {
    private ChooseRechargeNumActivity activity;

    public TouchFocusListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ChooseRechargeNumActivity.hideKeyboard(activity, v);
        // Returning false leaves the touch unconsumed, so the view still processes it normally.
        return false;
    }
}
