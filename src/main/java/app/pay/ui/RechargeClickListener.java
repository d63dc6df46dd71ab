/*
 * Forwards a tap on the combination row's recharge text to the adapter's CashierListener as
 * onRechargeClick.
 */
package app.pay.ui;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
    private PaymentListAdapter adapter;

    RechargeClickListener(PaymentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onRechargeClick();
    }
}
