/*
 * Dialog listener for the barcode exchange screen. Confirming asks the activity to request a new
 * barcode, and cancelling does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

public final class BarCodeDialogDismissCallback implements DialogUtil.DialogListener2 {
    private MiguMoneyBarCodeExchangeActivity activity;

    public BarCodeDialogDismissCallback(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        MiguMoneyBarCodeExchangeActivity.requestBarCode(activity);
    }

    @Override
    public final void onCancel() {
    }
}
