/*
 * Watches the face-value field on the recharge-by-card screen and keeps the activity's amount,
 * shown actual amount and submit button in step with the text. onTextChanged parses the amount and
 * trims a leading zero. afterTextChanged then sets the button from the amount plus the NumberValid
 * and ValueValid flags that the password and card-number watchers set. The flag this watcher
 * writes is PswValid, which both of those watchers also read.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

/**
 * 面值输入框监听器
 */
public final class RechargeAmountWatcher implements TextWatcher {
    /**
     * 持有的Activity
     */
    private RechargeByCardActivity activity;

    /**
     * 构造器
     *
     * @param activity 充值卡充值Activity
     */
    public RechargeAmountWatcher(final RechargeByCardActivity activity) {
        this.activity = activity;
    }

    /**
     * 文本改变前
     *
     * @see TextWatcher#beforeTextChanged(CharSequence, int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // do nothing
    }

    /**
     * 文本改变中
     *
     * @see TextWatcher#onTextChanged(CharSequence, int, int, int)
     */
    @Override
    public final void onTextChanged(CharSequence pValues, int arg1, int arg2, int arg3) {
        // A blank or whitespace-only field resets the amount to 0, shows 0 and disables submit.
        if (TextUtils.isEmpty(pValues.toString().trim())) {
            // 如果输入框的面额大小没填写，则为空。
            RechargeByCardActivity.setPswValid(this.activity, false);
            RechargeByCardActivity.getSubmitButton(this.activity).setEnabled(false); // 充值按钮不可用
            RechargeByCardActivity.setRechargeAmount(this.activity, 0);// 修改充值的面额为0
            RechargeByCardActivity.getActualAmountText(this.activity).setText("0");
        } else {
            int amount;
            // Text that does not parse as an int, such as 5.5 or a value beyond int range, counts
            // as 0, which afterTextChanged then treats like an empty field.
            try {
                amount = Integer.parseInt(pValues.toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            RechargeByCardActivity.setRechargeAmount(this.activity, amount);// 修改充值的面额
            // The shown value is amount*100 + amount*10, that is amount*110, passed through the
            // activity's formatter; for example, 50 gives 5000 + 500 = 5500. The product is
            // computed in int arithmetic.
            RechargeByCardActivity.setRechargeValue(this.activity, RechargeByCardActivity.getAmountFormat(this.activity).format((RechargeByCardActivity.getRechargeAmount(this.activity) * 100)
                    + (RechargeByCardActivity.getRechargeAmount(this.activity) * 10)));
            RechargeByCardActivity.getActualAmountText(this.activity).setText(RechargeByCardActivity.getRechargeValue(this.activity));
        }

        // 去掉以0开头的多余输入
        if (pValues.toString().startsWith("0") && pValues.toString().trim().length() > 1
                && !pValues.toString().substring(1, 2).equals(".")) {
            // A leading 0 followed by anything but a dot is cut back to just 0, with the cursor
            // after it: 05 becomes 0, while 0.5 is kept. Setting the text runs this watcher again
            // with the shorter value.
            RechargeByCardActivity.getCardValueEdit(this.activity).setText(pValues.subSequence(0, 1));
            RechargeByCardActivity.getCardValueEdit(this.activity).setSelection(1);
        }
    }

    /**
     * 文本改变后
     *
     * @see TextWatcher#afterTextChanged(Editable)
     */
    @Override
    public final void afterTextChanged(Editable mEditable) {
        // 如果面额设置为0，充值按钮则不可点，否则看卡密输入框条件，确定充值按钮是否可点
        if (RechargeByCardActivity.getRechargeAmount(this.activity) <= 0) {
            // An amount of 0 or less clears PswValid and disables submit, whatever the other
            // fields hold.
            RechargeByCardActivity.setPswValid(this.activity, false);
            RechargeByCardActivity.getSubmitButton(this.activity).setEnabled(false); // 充值按钮不可用
            return;
        } else {
            RechargeByCardActivity.setPswValid(this.activity, true);
        }

        // A positive amount enables submit only when the NumberValid and ValueValid flags are both
        // true; otherwise the button keeps its current state.
        if (true == RechargeByCardActivity.getNumberValid(this.activity)
                && true == RechargeByCardActivity.getValueValid(this.activity)) {
            RechargeByCardActivity.getSubmitButton(this.activity).setEnabled(true); // 充值按钮可用
        }
    }
}
