/*
 * Watches the card-password field on the recharge-by-card screen. It stores whether the field is
 * non-empty in the NumberValid flag and its length on the activity. It then updates the submit
 * button from that flag together with the ValueValid and PswValid flags set by the other two
 * watchers.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.activity.RechargeByCardActivity;

/**
 * 密码输入框监听器
 */
public final class RechargeCardPwdWatcher implements TextWatcher {
    /**
     * 持有的Activity
     */
    private RechargeByCardActivity activity;

    /**
     * 构造器
     *
     * @param activity 充值卡充值Activity
     */
    public RechargeCardPwdWatcher(RechargeByCardActivity activity) {
        this.activity = activity;
    }

    /**
     * See {@link TextWatcher#afterTextChanged(Editable)}
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Only emptiness counts: any non-empty password sets NumberValid to true, whatever its
        // length.
        RechargeByCardActivity.setNumberValid(activity, !TextUtils.isEmpty(editable.toString()));
        RechargeByCardActivity.setCardPswLength(activity, editable.length());

        // An empty password disables submit. A non-empty one enables it only when ValueValid and
        // PswValid are both true, and otherwise leaves the button's state unchanged.
        if (RechargeByCardActivity.getNumberValid(activity)) {
            if (true == RechargeByCardActivity.getValueValid(activity) && true == RechargeByCardActivity.getPswValid(activity)) {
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
