/*
 * Switches the amount source from the preset list to the custom fee field when the field is
 * tapped. It also decides whether submit is allowed, using state held on the activity that the
 * list click handler shares.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

public final class AmountFieldTouchListener implements View.OnTouchListener {
    private ChooseRechargeNumActivity activity;

    public AmountFieldTouchListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP applies the change once per tap, not on every down or move
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ChooseRechargeNumActivity.getFeeLayout(activity).setSelected(true);
            ChooseRechargeNumActivity.getFeeInput(activity).setCursorVisible(true);
            ChooseRechargeNumActivity.getRechargeNumItemLayout(activity).setSelected(false);
            if (ChooseRechargeNumActivity.getSelectedItemLayout(activity) != null) {
                ChooseRechargeNumActivity.getSelectedItemLayout(activity).setSelected(false);
            }
            // Submit stays disabled when the stored fee is 0 or the field text is empty; for
            // example, a fee of 20 with an empty field still disables it.
            if ((ChooseRechargeNumActivity.getRechargeFee(activity) == 0) || TextUtils.isEmpty(String.valueOf(ChooseRechargeNumActivity.getFeeInput(activity).getText()))) {
                ChooseRechargeNumActivity.getSubmitButton(activity).setEnabled(false);
            } else {
                ChooseRechargeNumActivity.getSubmitButton(activity).setEnabled(true);
            }
            ChooseRechargeNumActivity.setValid(activity, Boolean.FALSE);
        }
        // Returning false leaves the touch unconsumed, so the field still handles it itself, for
        // example by placing the cursor.
        return false;
    }
}
