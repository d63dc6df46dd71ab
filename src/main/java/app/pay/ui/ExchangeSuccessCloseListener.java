/*
 * Click listener on the exchange success screen; any click finishes that activity without setting
 * a result here.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.activity.MiguMoneyExchangeSuccessActivity;

public final class ExchangeSuccessCloseListener implements View.OnClickListener {
    private MiguMoneyExchangeSuccessActivity activity;

    public ExchangeSuccessCloseListener(MiguMoneyExchangeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
