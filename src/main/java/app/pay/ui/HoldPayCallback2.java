/*
 * When a card is chosen, closes the bank-card popup and stores the card's orderId as the selected
 * pay type. It then starts a "UP" holdpay payment, reading that stored value back, so the store
 * has to happen before the start.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Callback invoked after a bank card is selected for a hold payment.
 */
public final class HoldPayCallback2 implements BankCardAdapter.BankCardSelectListener {

    private UnionPayPopupCashierActivity activity;

    public HoldPayCallback2(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankCardSelected(String orderId) {
        UnionPayPopupCashierActivity.getBankCardPopup(activity).dismiss();
        UnionPayPopupCashierActivity.setSelectedPayType(activity, orderId);
        UnionPayPopupCashierActivity.startHoldPay(activity, "UP", "holdpay",
                "", "", UnionPayPopupCashierActivity
                        .getSelectedPayType(activity));
    }
}
