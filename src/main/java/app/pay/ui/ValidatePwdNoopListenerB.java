/*
 * Provides a second dialog listener whose confirm and cancel both do nothing, so neither button
 * leads to further action in this code.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyValidatePwdActivity;

/**
 * 校验密码空的dialog按钮事件监听器
 */
public final class ValidatePwdNoopListenerB implements DialogUtil.DialogListener2 {

    /**
     * 持有的校验密码Activity
     */
    private MiguMoneyValidatePwdActivity activity;

    /**
     * 构造器
     *
     * @param activity 校验密码Activity
     */
    public ValidatePwdNoopListenerB(MiguMoneyValidatePwdActivity activity) {
        // Keeps the activity reference, which neither callback uses.
        this.activity = activity;
    }

    /**
     * 确认
     *
     * @see PromptDialog.DialogListener2#onConfirm()
     */
    @Override
    public final void onConfirm() {
        // 无需任何操作
    }

    /**
     * 取消
     *
     * @see PromptDialog.DialogListener2#onCancel()
     */
    @Override
    public final void onCancel() {
        // 无需任何操作
    }
}
