/*
 * Runnable that BarCodeGenerateCallback posts 60 seconds after a failed barcode request; running
 * it requests a fresh barcode through the callback's activity.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

final class BarCodeExpireTask implements Runnable {
    private BarCodeGenerateCallback parent;

    BarCodeExpireTask(BarCodeGenerateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MiguMoneyBarCodeExchangeActivity.requestBarCode(parent.activity);
    }
}
