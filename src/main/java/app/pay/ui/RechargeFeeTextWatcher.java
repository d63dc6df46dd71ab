package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;

public final class RechargeFeeTextWatcher implements TextWatcher
{
    private ChooseRechargeNumActivity activity;

    public RechargeFeeTextWatcher(ChooseRechargeNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // While a preset item is selected, edits are ignored, so the setText("") done on item
        // click keeps the preset fee.
        if (ChooseRechargeNumActivity.getValid(this.activity)) {
            return;
        } else if (s.toString().contains(","))
        {
            // Text containing a comma changes nothing, not even the displayed total.
            return;
        }else if(TextUtils.isEmpty(s.toString().trim()))
        {
            ChooseRechargeNumActivity.getFeeInput(this.activity).getPaint().setFakeBoldText(false);
            ChooseRechargeNumActivity.setAmount(this.activity, 0);
            ChooseRechargeNumActivity.setRechargeFee(this.activity, 0);
        }else
        {
            ChooseRechargeNumActivity.getFeeInput(this.activity).getPaint().setFakeBoldText(true);
            try {
                ChooseRechargeNumActivity.setRechargeFee(this.activity, Integer.parseInt(s.toString()));
            } catch (NumberFormatException e) {
                // Text that is not a whole number in int range is no fee.
                ChooseRechargeNumActivity.setRechargeFee(this.activity, 0);
            }
            // The amount is fee × 110, e.g. a fee of 5 gives 550.
            ChooseRechargeNumActivity.setAmount(this.activity, ChooseRechargeNumActivity.getRechargeFee(this.activity) * 100 + ChooseRechargeNumActivity.getRechargeFee(this.activity) * 10);
        }
        // A leading zero followed by anything but a dot collapses the text to "0", e.g. "05"
        // becomes "0".
        if (s.toString().startsWith("0") && (s.toString().trim().length() > 1) && !s.toString().substring(1, 2).equals(".")) {
            ChooseRechargeNumActivity.getFeeInput(this.activity).setText(s.subSequence(0, 1));
            ChooseRechargeNumActivity.getFeeInput(this.activity).setSelection(1);
            // setText re-enters this watcher with "0", and that pass calls updateRechargeText, so
            // this pass skips it.
            return;
        }
        ChooseRechargeNumActivity.updateRechargeText(this.activity);
    }
}
