/*
 * Handles a tap on a preset amount. It stores the matching fee on the activity, moves the selected
 * highlight to the tapped row, and clears the custom fee field. The order matters: the old
 * highlight is turned off before the new row layout is looked up and stored, so only one row stays
 * selected.
 */
package app.pay.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

public final class AmountItemClickListener implements AdapterView.OnItemClickListener
{
    private ChooseRechargeNumActivity activity;

    public AmountItemClickListener(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ChooseRechargeNumActivity.getSelectedItemLayout(this.activity) != null) {
            ChooseRechargeNumActivity.getSelectedItemLayout(this.activity).setSelected(false);
        }
        ChooseRechargeNumActivity.getRechargeNumItemLayout(this.activity).setSelected(false);
        // Positions map to fees as 0→1, 1→5, 2→10, 3→20, 4→50 and 5→100; tapping position 3 stores
        // 20. Any other position leaves the fee set earlier unchanged.
        switch (position) {
            case 0:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 1);
                break;
            case 1:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 5);
                break;
            case 2:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 10);
                break;
            case 3:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 20);
                break;
            case 4:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 50);
                break;
            case 5:
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 100);
                break;
        }
        // The row layout is found by resource name inside the tapped item view and saved, so the
        // next tap or the fee field's touch handler can deselect it.
        ChooseRechargeNumActivity.setSelectedItemLayout(this.activity, (LinearLayout) view.findViewById(ResourceLookup.getId(ChooseRechargeNumActivity.getContext(this.activity), "union_pay_ll_recharge_num_item")));
        ChooseRechargeNumActivity.getSelectedItemLayout(this.activity).setSelected(true);
        ChooseRechargeNumActivity.updateRechargeText(this.activity);
        ChooseRechargeNumActivity.getFeeInput(this.activity).setCursorVisible(false);
        ChooseRechargeNumActivity.getFeeInput(this.activity).getPaint().setFakeBoldText(false);
        ChooseRechargeNumActivity.getFeeLayout(this.activity).setSelected(false);
        // Marks the amount valid, the opposite of the fee field's touch handler, which sets it
        // false.
        ChooseRechargeNumActivity.setValid(this.activity, Boolean.TRUE);
        // Clearing both texts drops any typed custom amount so it cannot compete with the preset
        // fee.
        ChooseRechargeNumActivity.getFeeInput(this.activity).setText("");
        ChooseRechargeNumActivity.getRechargeNumView(this.activity).setText("");
        // Submit is enabled unconditionally here, because every preset position 0 to 5 sets a
        // nonzero fee.
        ChooseRechargeNumActivity.getSubmitButton(this.activity).setEnabled(true);
        ChooseRechargeNumActivity.hideKeyboard(this.activity, (View) ChooseRechargeNumActivity.getEntityLayout(this.activity));
        Logger2.debug(ChooseRechargeNumActivity.getTag(this.activity), "index = " + String.valueOf(position));
    }
}
