/*
 * Listens to the cashier list's recharge button and combination-pay switch. Recharge opens the
 * amount chooser for result with request code 1, using the same extras as the popup cashier's
 * recharge action. The switch stores its new state on the activity, then walks both the displayed
 * items and the "more" items. In each list it enables or disables phone, credit and migu money pay
 * to match, and resets the migu money price text. Each list's adapter is refreshed only when that
 * list has items.
 */
package app.pay.ui;

import android.content.Intent;

import com.cmcc.migupaysdk.activity.ChooseRechargeNumActivity;
import com.cmcc.migupaysdk.activity.UnionPayCashierActivity;

public final class CombinationPayListener implements PaymentListAdapter.CashierListener {
    private UnionPayCashierActivity activity;

    public CombinationPayListener(UnionPayCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRechargeClick() {
        Intent intent = new Intent(UnionPayCashierActivity.getContext(activity),
                ChooseRechargeNumActivity.class);
        intent.putExtra("idValue", UnionPayCashierActivity.getIdValue(activity));
        intent.putExtra("entrance_type", 1);
        intent.putExtra("transactionCode", PayConfig.getInstance().transactionCode);
        intent.putExtra("privateKey", PayConfig.getInstance().privateKey);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        UnionPayCashierActivity.setCombinationPay(activity, isChecked);
        Logger2.debug("setCombinationPayListener", "isCombinationPay = "
                + isChecked);
        // The size check skips both the loop and the adapter refresh, so an empty list leaves its
        // adapter untouched.
        if (UnionPayCashierActivity.getDisplayItems(activity).size() > 0) {
            for (int i = 0; i < UnionPayCashierActivity.getDisplayItems(activity).size(); i++) {
                // Only the three methods that take part in combination pay follow the switch, and
                // only migumoney gets new price text.
                if ("phonepay".equals(UnionPayCashierActivity.getDisplayItems(activity).get(i).payType)
                        || "creditpay".equals(UnionPayCashierActivity.getDisplayItems(activity).get(i).payType)
                        || "migumoney".equals(UnionPayCashierActivity.getDisplayItems(activity).get(i).payType)) {
                    UnionPayCashierActivity.getDisplayItems(activity).get(i).enabled = isChecked;
                    // isCombinationPay is read after setCombinationPay above has stored isChecked;
                    // when true the migu money item shows getNeedPayAmount, otherwise it shows the
                    // plain price text from getPriceText.
                    if ("migumoney".equals(UnionPayCashierActivity.getDisplayItems(activity).get(i).payType)) {
                        if (UnionPayCashierActivity.isCombinationPay(activity)) {
                            UnionPayCashierActivity.getDisplayItems(activity).get(i)
                            .priceText = UnionPayCashierActivity.getNeedPayAmount(activity);
                        } else {
                            UnionPayCashierActivity.getDisplayItems(activity).get(i)
                            .priceText = UnionPayCashierActivity.getPriceText(activity);
                        }
                    }
                }
            }
            // notifyDataSetInvalidated tells the list that its old data is no longer valid, so the
            // changed enabled state and price text are drawn again.
            UnionPayCashierActivity.getShowAdapter(activity).notifyDataSetInvalidated();
        }

        // The same pass is repeated over the more items, so a method shows the same enabled state
        // and price text in either list.
        if (UnionPayCashierActivity.getMoreItems(activity).size() > 0) {
            for (int i = 0; i < UnionPayCashierActivity.getMoreItems(activity).size(); i++) {
                if ("phonepay".equals(UnionPayCashierActivity.getMoreItems(activity).get(i).payType)
                        || "creditpay".equals(UnionPayCashierActivity.getMoreItems(activity).get(i).payType)
                        || "migumoney".equals(UnionPayCashierActivity.getMoreItems(activity).get(i).payType)) {
                    UnionPayCashierActivity.getMoreItems(activity).get(i).enabled = isChecked;
                    if ("migumoney".equals(UnionPayCashierActivity.getMoreItems(activity).get(i).payType)) {
                        if (UnionPayCashierActivity.isCombinationPay(activity)) {
                            UnionPayCashierActivity.getMoreItems(activity).get(i)
                            .priceText = UnionPayCashierActivity.getNeedPayAmount(activity);
                        } else {
                            UnionPayCashierActivity.getMoreItems(activity).get(i)
                            .priceText = UnionPayCashierActivity.getPriceText(activity);
                        }
                    }
                }
            }
            UnionPayCashierActivity.getMoreAdapter(activity).notifyDataSetInvalidated();
        }
    }
}
