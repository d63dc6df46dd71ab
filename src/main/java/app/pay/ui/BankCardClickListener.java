package app.pay.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener fired when a bank card is selected.
 */
final class BankCardClickListener implements View.OnClickListener {

    private BankCardAdapter adapter;
    private PayItem bankCard;

    BankCardClickListener(BankCardAdapter adapter, PayItem bankCard) {
        this.adapter = adapter;
        this.bankCard = bankCard;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so clearing it later turns row clicks into no-ops.
        // orderId carries the card's contract number.
        if (adapter.listener != null) {
            adapter.listener.onBankCardSelected(bankCard.orderId);
        }
    }

    public interface BankCardSelectListener {

        void onBankCardSelected(String orderId);
    }

    /**
     * Holder representing one row of the bank-card list.
     */
    static final class BankCardViewHolder {
        TextView bankInfoView;
        TextView insufficientView;
    }
}
