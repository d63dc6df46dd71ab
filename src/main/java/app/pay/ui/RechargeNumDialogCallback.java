/*
 * Dialog listener on the barcode exchange screen. Both buttons request a new barcode first, and
 * confirm then also opens ChooseRechargeNumActivity with the id value and entrance_type 7.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

public final class RechargeNumDialogCallback implements DialogUtil.DialogListener2 {
    private MiguMoneyBarCodeExchangeActivity activity;

    public RechargeNumDialogCallback(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        MiguMoneyBarCodeExchangeActivity.requestBarCode(activity);
        Intent intent = new Intent(MiguMoneyBarCodeExchangeActivity.getContext(activity), ChooseRechargeNumActivity.class);
        intent.putExtra("idValue", MiguMoneyBarCodeExchangeActivity.getIdValue(activity));
        intent.putExtra("entrance_type", 7);
        activity.startActivity(intent);
    }

    @Override
    public final void onCancel() {
        // Cancel only refreshes the barcode and stays on the exchange screen.
        MiguMoneyBarCodeExchangeActivity.requestBarCode(activity);
    }
}
