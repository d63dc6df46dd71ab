/*
 * Runnable that BarCodeGenerateCallback posts 60 seconds after a barcode is shown; running it
 * requests a replacement barcode through the callback's activity.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

final class BarCodeRefreshTask implements Runnable {
    private BarCodeGenerateCallback parent;

    BarCodeRefreshTask(BarCodeGenerateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MiguMoneyBarCodeExchangeActivity.requestBarCode(parent.activity);
    }
}
