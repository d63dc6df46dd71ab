/*
 * Drives the free-payment switch on the init-password screen by touch, flipping its state on every
 * event except the finger lifting.
 */
package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyInitPwdActivity;

public final class InitPwdTouchListener implements View.OnTouchListener {

    private MiguMoneyInitPwdActivity activity;

    public InitPwdTouchListener(MiguMoneyInitPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Consuming ACTION_UP without toggling means the press, not the lift, flips the switch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        // Toggles the switch and shows or hides the amount selection accordingly
        if (MiguMoneyInitPwdActivity.isPwdSwitchOn(activity)) {
            MiguMoneyInitPwdActivity.getUnionSwitch(activity).setState(false);
            MiguMoneyInitPwdActivity.setPwdSwitchOn(activity, false);
            // The fund type is the string the result callbacks later send as isFreePay: off is 0,
            // on is 1.
            MiguMoneyInitPwdActivity.setFundType(activity, "0");
            activity.selectedIndex = 0;
            // The guard avoids indexing a null or empty amount list when the first amount is
            // restored as the default.
            if (activity.amountList != null && !activity.amountList.isEmpty()) {
                activity.noPwdAmountText.setText(activity.amountList.get(0).amount);
            }
            // 8 is View.GONE and the 0 below is View.VISIBLE, hiding or showing the amount picker.
            activity.anchorView.setVisibility(8);
        } else {
            MiguMoneyInitPwdActivity.getUnionSwitch(activity).setState(true);
            MiguMoneyInitPwdActivity.setPwdSwitchOn(activity, true);
            MiguMoneyInitPwdActivity.setFundType(activity, "1");
            activity.anchorView.setVisibility(0);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
