/*
 * Supplies a dialog listener whose confirm and cancel both do nothing, so pressing either button
 * leads to no further action in this code.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyValidatePwdActivity;

/**
 * 密码校验时空的dialog按钮事件监听器
 */
public final class ValidatePwdNoopListener implements DialogUtil.DialogListener2 {
    /**
     * 持有的校验密码Activity
     */
    private MiguMoneyValidatePwdActivity activity;

    /**
     * 构造器
     *
     * @param activity 校验密码Activity
     */
    public ValidatePwdNoopListener(MiguMoneyValidatePwdActivity activity) {
        // The activity is stored, but neither callback reads it.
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
