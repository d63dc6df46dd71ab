/*
 * Normalizes the read-card recharge amount as it is typed and updates the screen from it. It first
 * trims the text to two decimals or six integer digits and fixes a leading "." or "0". In that
 * case it writes the corrected text back and stops. Otherwise it stores the parsed amount,
 * compares it in hundredths with the known balance, and sets the hint text, the fee layout and the
 * submit button state.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.activity.RechargeByReadCardActivity;

public final class RechargeAmountTextWatcher implements TextWatcher {
    private RechargeByReadCardActivity activity;

    public RechargeAmountTextWatcher(RechargeByReadCardActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String unitText;
        // Allow at most two decimal places, or six integer digits
        if (text.contains(".")) {
            // Counts the characters after the point: "12.345" has 3, so it is cut to "12.34".
            if (text.length() - 1 - text.indexOf(".") > 2) {
                text = text.substring(0, text.indexOf(".") + 3);
                // Returns right after writing back, so this pass updates neither the stored amount
                // nor the buttons.
                RechargeByReadCardActivity.getFeeInput(this.activity).setText(text);
                return;
            }
        } else if (text.length() > 6) {
            // Without a point, "1234567" becomes "123456"; text that has a point has no limit on
            // its integer part.
            text = text.substring(0, 6);
            RechargeByReadCardActivity.getFeeInput(this.activity).setText(text);
            return;
        }

        // A lone "." becomes "0."; this branch neither parses nor stores the amount.
        if (text.trim().equals(".")) {
            text = "0" + text;
            RechargeByReadCardActivity.getFeeInput(this.activity).setText(text);
        } else if (text.startsWith("0") && text.trim().length() > 1 && !text.substring(1, 2).equals(".")) {
            // Everything after a leading zero is dropped when the next character is not the point,
            // so "05" or "012" becomes "0", while "0.5" passes.
            RechargeByReadCardActivity.getFeeInput(this.activity).setText(text.substring(0, 1));
        } else {
            if (TextUtils.isEmpty(text)) {
                RechargeByReadCardActivity.setAmount(this.activity, 0.0D);
            } else {
                RechargeByReadCardActivity.setAmount(this.activity, Double.parseDouble(text));
            }

            // Rounding absorbs binary fraction error: 0.29 * 100 gives 28.999999999999996, which
            // rounds to 29.
            long amountInCents = Math.round(RechargeByReadCardActivity.getAmount(this.activity) * 100.0D);
            if (amountInCents > 0L) {
                // A negative selected position skips the balance check. Otherwise an amount above
                // it, such as 1500 against a balance of 1234, is refused.
                if (RechargeByReadCardActivity.getSelectedPosition(this.activity) >= 0 && amountInCents > (long)RechargeByReadCardActivity.getSelectedPosition(this.activity)) {
                    // This path does not return, so it falls through to the disabling of the
                    // submit button below.
                    RechargeByReadCardActivity.getFeeLayout(this.activity).setEnabled(false);
                    RechargeByReadCardActivity.getNumView(this.activity).setText(this.activity.getString(ResourceLookup.getStringId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_recharge_balance_not_enough")));
                    RechargeByReadCardActivity.getNumView(this.activity).setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_tv_color_red")));
                } else {
                    RechargeByReadCardActivity.getFeeLayout(this.activity).setEnabled(true);
                    if (!TextUtils.isEmpty(RechargeByReadCardActivity.getRechargeUnit(this.activity))) {
                        // The unit text is a format string filled with the amount in hundredths as
                        // a string, for example "1234".
                        text = String.format(RechargeByReadCardActivity.getRechargeUnit(this.activity), String.valueOf(amountInCents));
                        RechargeByReadCardActivity.getNumView(this.activity).setText(text);
                        RechargeByReadCardActivity.getNumView(this.activity).setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_color_subtitle")));
                    }

                    RechargeByReadCardActivity.getSubmitButton(this.activity).setEnabled(true);
                    RechargeByReadCardActivity.getSubmitButton(this.activity).setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_common_btn_tv_normal")));
                    RechargeByReadCardActivity.getSubmitButton(this.activity).setBackgroundResource(ResourceLookup.getDrawableId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_common_btn_selector"));
                    // Only a positive amount within the balance returns before the submit button
                    // is disabled.
                    return;
                }
            } else {
                RechargeByReadCardActivity.getFeeLayout(this.activity).setEnabled(true);
                if (!TextUtils.isEmpty(RechargeByReadCardActivity.getRechargeUnit(this.activity))) {
                    // For an empty or zero amount, the unit text is filled with the recharge rate
                    // instead of the amount.
                    unitText = String.format(RechargeByReadCardActivity.getRechargeUnit(this.activity), RechargeByReadCardActivity.getRechargeRate(this.activity));
                    RechargeByReadCardActivity.getNumView(this.activity).setText(unitText);
                    RechargeByReadCardActivity.getNumView(this.activity).setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_color_subtitle")));
                }
            }

            // Reached both for a zero amount and for an amount over the balance.
            RechargeByReadCardActivity.getSubmitButton(this.activity).setEnabled(false);
            RechargeByReadCardActivity.getSubmitButton(this.activity).setBackgroundResource(ResourceLookup.getDrawableId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_common_btn_unable_bg"));
            RechargeByReadCardActivity.getSubmitButton(this.activity).setTextColor(this.activity.getResources().getColor(ResourceLookup.getColorId(RechargeByReadCardActivity.getContext(this.activity), "union_pay_common_bt_unable_text")));
        }

    }

    /**
     * The other two TextWatcher hooks do nothing; all handling happens after the change.
     */
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
