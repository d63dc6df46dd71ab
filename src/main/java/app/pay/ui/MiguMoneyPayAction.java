/*
 * Confirming starts the same migu money payment as the fallback action, calling startPayFor with
 * 20, "MGB", "migumoney", "2" and an empty string; cancelling has no effect.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

public final class MiguMoneyPayAction implements DialogUtil.DialogListener {
    private UnionPayPopupCashierActivity activity;

    public MiguMoneyPayAction(UnionPayPopupCashierActivity activity) {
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
