/*
 * Dialog listener for the pay activity whose confirm and cancel handlers are both empty, so either
 * button triggers nothing here.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyPayActivity;

public final class PayActivityNoopCallback implements DialogUtil.DialogListener2 {
    private MiguMoneyPayActivity activity;

    public PayActivityNoopCallback(MiguMoneyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {

    }
}
