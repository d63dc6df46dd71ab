/*
 * Dialog action that, on confirm, starts a migu money payment on the popup cashier by calling
 * startPayFor with 20, "MGB", "migumoney", "2" and an empty string; cancel does nothing.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class MiguMoneyFallbackPayAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;

    public MiguMoneyFallbackPayAction(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UnionPayPopupCashierActivity.startPayFor(activity, 20,
                "MGB", "migumoney", "2", "");
    }

    @Override
    public void onCancel() {
    }
}
