/*
 * Dialog listener for the safe-manage activity whose confirm and cancel handlers are both empty,
 * so either button triggers nothing here.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneySafeManageActivity;

public final class SafeManageCallback implements DialogUtil.DialogListener2 {
    private MiguMoneySafeManageActivity activity;

    public SafeManageCallback(MiguMoneySafeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {

    }
}
