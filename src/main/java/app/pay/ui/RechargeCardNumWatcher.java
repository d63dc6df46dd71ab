package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

/**
 * 卡号输入框监听器
 */
public final class RechargeCardNumWatcher implements TextWatcher {
    /**
     * 持有的Activity
     */
    private RechargeByCardActivity activity;

    /**
     * 构造器
     *
     * @param activity 充值卡充值Activity
     */
    public RechargeCardNumWatcher(RechargeByCardActivity activity) {
        this.activity = activity;
    }

    /**
     * See {@link TextWatcher#afterTextChanged(Editable)}
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // This card-number watcher sets the ValueValid flag and the card number length.
        RechargeByCardActivity.setValueValid(activity, !TextUtils.isEmpty(editable.toString()));
        RechargeByCardActivity.setCardNumberLength(activity, editable.length());
        // When PswValid is false or the card number is empty, the button is always disabled.
        // Otherwise the button is enabled only if NumberValid is also true; otherwise its state
        // is left as it was.
        if (RechargeByCardActivity.getPswValid(activity) && !TextUtils.isEmpty(editable.toString())) {
            if (true == RechargeByCardActivity.getNumberValid(activity) && true == RechargeByCardActivity.getPswValid(activity)) {
                RechargeByCardActivity.getSubmitButton(activity).setEnabled(true);
            }
        } else {
            RechargeByCardActivity.getSubmitButton(activity).setEnabled(false);
        }
    }

    /**
     * See {@link TextWatcher#beforeTextChanged(CharSequence, int, int, int)}
     */
    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // do nothing
    }

    /**
     * See
     * {@link TextWatcher#onTextChanged(CharSequence, int, int, int)}
     */
    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // do nothing
    }
}
