/*
 * Bank card picker listener for the cashier. On a selection it closes the card popup, stores the
 * chosen card number on the activity, then starts an external payment with 18, "UP" and "holdpay",
 * passing the stored card.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class HoldPayCallback implements BankCardAdapter.BankCardSelectListener {
    private UnionPayCashierActivity activity;

    public HoldPayCallback(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankCardSelected(String number) {
        UnionPayCashierActivity.getBankCardPopup(activity).dismiss();
        UnionPayCashierActivity.setSelectedBank(activity, number);
        UnionPayCashierActivity.startPayExternal(activity, 18, "UP",
                "holdpay", "", "", UnionPayCashierActivity.getSelectedBank(activity));
    }
}
