/*
 * Handles two cashier actions for the popup cashier activity. The recharge entry launches
 * ChooseRechargeNumActivity for a result. The combination switch stores the new flag on the
 * activity and walks both the main and the more payment-method lists. It updates
 * combinationEnabled on the phonepay, creditpay and migumoney entries and sets the migumoney price
 * text. Last, it invalidates the adapter of each non-empty list so the rows redraw.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Cashier listener for the recharge entry and the combination-payment toggle.
 */
public final class CombinationPayListener2 implements PaymentMethodAdapter.CashierListener {

    private UnionPayPopupCashierActivity activity;

    public CombinationPayListener2(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRechargeClick() {
        Intent intent = new Intent(
                UnionPayPopupCashierActivity.getContext(activity),
                ChooseRechargeNumActivity.class);
        // The id, entrance type 1, transaction code and private key go in as extras, and the
        // result comes back to the activity under request code 1.
        intent.putExtra("idValue",
                UnionPayPopupCashierActivity.getIdValue(activity));
        intent.putExtra("entrance_type", 1);
        intent.putExtra("transactionCode", PayConfig.getConfig().transactionCode);
        intent.putExtra("privateKey", PayConfig.getConfig().privateKey);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCombinationToggle(boolean isChecked) {
        // Stored first, because the price text below reads the flag back through isCombinationPay.
        UnionPayPopupCashierActivity
                .setCombinationPay(activity, isChecked);
        Logger2.debug("setCombinationPayListener", "isCombinationPay = "
                + isChecked);
        // An empty list skips both the loop and the adapter refresh.
        if (UnionPayPopupCashierActivity.getMainPayMethods(activity).size() > 0) {
            for (int i = 0; i < UnionPayPopupCashierActivity
                    .getMainPayMethods(activity).size(); i++) {
                // Only "phonepay", "creditpay" and "migumoney" entries follow the toggle. Other
                // pay types keep their combination flag.
                if ("phonepay".equals(UnionPayPopupCashierActivity
                        .getMainPayMethods(activity).get(i).payType)
                        || "creditpay"
                                .equals(UnionPayPopupCashierActivity
                                        .getMainPayMethods(activity).get(i).payType)
                        || "migumoney"
                                .equals(UnionPayPopupCashierActivity
                                        .getMainPayMethods(activity).get(i).payType)) {
                    UnionPayPopupCashierActivity
                            .getMainPayMethods(activity)
                            .get(i).combinationEnabled = isChecked;
                    if ("migumoney"
                            .equals(UnionPayPopupCashierActivity
                                    .getMainPayMethods(activity).get(i).payType)) {
                        // With the switch on, the migumoney row shows the remaining amount; with
                        // it off, the row shows the full price.
                        UnionPayPopupCashierActivity
                                .getMainPayMethods(activity)
                                .get(i).priceText =
                                        UnionPayPopupCashierActivity
                                                .isCombinationPay(activity) ? UnionPayPopupCashierActivity
                                                .getRemainAmount(activity)
                                                : UnionPayPopupCashierActivity
                                                        .getPrice(activity);
                    }
                }
            }
            // notifyDataSetInvalidated makes the list rebuild its rows from the changed items.
            UnionPayPopupCashierActivity.getPayAdapter(activity)
                    .notifyDataSetInvalidated();
        }
        // The more list gets the same treatment as the main list, refreshed through its own
        // adapter.
        if (UnionPayPopupCashierActivity.getMorePayMethods(activity).size() > 0) {
            for (int i = 0; i < UnionPayPopupCashierActivity
                    .getMorePayMethods(activity).size(); i++) {
                if ("phonepay".equals(UnionPayPopupCashierActivity
                        .getMorePayMethods(activity).get(i).payType)
                        || "creditpay"
                                .equals(UnionPayPopupCashierActivity
                                        .getMorePayMethods(activity).get(i).payType)
                        || "migumoney"
                                .equals(UnionPayPopupCashierActivity
                                        .getMorePayMethods(activity).get(i).payType)) {
                    UnionPayPopupCashierActivity
                            .getMorePayMethods(activity)
                            .get(i).combinationEnabled = isChecked;
                    if ("migumoney"
                            .equals(UnionPayPopupCashierActivity
                                    .getMorePayMethods(activity).get(i).payType)) {
                        UnionPayPopupCashierActivity
                                .getMorePayMethods(activity)
                                .get(i).priceText =
                                        UnionPayPopupCashierActivity
                                                .isCombinationPay(activity) ? UnionPayPopupCashierActivity
                                                .getRemainAmount(activity)
                                                : UnionPayPopupCashierActivity
                                                        .getPrice(activity);
                    }
                }
            }
            UnionPayPopupCashierActivity.getMorePayAdapter(activity)
                    .notifyDataSetInvalidated();
        }
    }
}
