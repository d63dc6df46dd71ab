/*
 * Click handler for a row's unbind control: on a tap it passes the bound card's orderId and row
 * position to the adapter's CardActionListener, when one is set.
 */
package app.pay.ui;

import android.view.View;

final class UnbindClickListener implements View.OnClickListener {
    private BankCardAdapter2 adapter;
    private PayItem card;
    private int position;
    UnbindClickListener(BankCardAdapter2 adapter, PayItem card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onUnbind(card.orderId, position);
        }
    }
}
