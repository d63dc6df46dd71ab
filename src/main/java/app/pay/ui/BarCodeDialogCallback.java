/*
 * Dialog listener for the barcode exchange screen whose confirm and cancel handlers both return
 * without acting, so choosing either button starts no follow-up work.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

public final class BarCodeDialogCallback implements DialogUtil.DialogListener2 {
    private MiguMoneyBarCodeExchangeActivity activity;

    public BarCodeDialogCallback(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
