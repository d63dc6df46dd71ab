/*
 * Dismisses the activity's bank-card popup when clicked. getBankCardPopup must return a popup at
 * that moment, since dismiss is called on it directly.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.UnionPayPopupCashierActivity;

/**
 * Click listener that dismisses the bank-card selection popup.
 */
public final class DismissClickListener implements View.OnClickListener {

    private UnionPayPopupCashierActivity activity;

    public DismissClickListener(UnionPayPopupCashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UnionPayPopupCashierActivity.getBankCardPopup(activity).dismiss();
    }
}
