/*
 * Click listener on the credit management screen that opens the repay screen, passing false where
 * the close-credit and reload paths pass true.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

public final class CreditPanelHideClickListener implements View.OnClickListener {
    private MiguCreditManageActivity activity;

    public CreditPanelHideClickListener(MiguCreditManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MiguCreditManageActivity.startRepayActivity(activity, false);
    }
}
