/*
 * Receives balance-query results for the money-manage screen. onBalance writes the three balances
 * into their views, shows or hides an expiry reminder, and hides the refresh bar. onError
 * re-queries through RetryQueryRunnable every 3000 ms until 12000 ms have passed since the
 * activity's start time, then shows the error and hides the bar. The activity field is
 * package-visible so the retry runnable can reach it.
 */
package app.pay.ui;

import android.text.TextUtils;

import com.cmcc.migupaysdk.activity.MiguMoneyManageActivity;

public final class MoneyManageCallback implements BalanceQuery.BalanceCallback {
    final MiguMoneyManageActivity activity;

    public MoneyManageCallback(MiguMoneyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBalance(Long totalBalance, Long setlBalance, Long sharedBalance, String expiryBalance){
        // The Long parameters are unboxed here, so a null balance throws NullPointerException
        // before any view is changed.
        long total = totalBalance;
        long setl = setlBalance;
        long shared = sharedBalance;
        String expiry = "0";

        if (!TextUtils.isEmpty(expiryBalance)) {
            // Only the part before the first colon is kept: "30:abc" gives "30". An empty or null
            // value leaves "0", which hides the reminder.
            expiry = expiryBalance.split(":")[0];
        }

        MiguMoneyManageActivity.getRechargedMiguView(this.activity).setText(String.valueOf(setl));
        MiguMoneyManageActivity.getDonateMiguView(this.activity).setText(String.valueOf(shared));

        MiguMoneyManageActivity.getTotalMiguView(this.activity).setText(String.valueOf(total));
        if ("0".equals(expiry)) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            MiguMoneyManageActivity.getExpireReminderView(this.activity).setVisibility(8);
        } else {
            MiguMoneyManageActivity.getExpireReminderView(this.activity).setVisibility(0);
            // The format string is looked up by resource name, and the expiry part fills its
            // placeholder.
            String string = MiguMoneyManageActivity.getContext(this.activity).getString(ResourceLookup.getStringId(MiguMoneyManageActivity.getContext(this.activity), "union_pay_migu_money_expire"));
            MiguMoneyManageActivity.getExpireReminderView(this.activity).setText(String.format(string, expiry));
        }

        MiguMoneyManageActivity.getRefreshBar(this.activity).setVisibility(8);
    }

    @Override
    public final void onError(String errMsg) {
        // If the start time is T and an error arrives at T+5000, the query is reposted 3000 ms
        // later. An error at T+12000 or later is shown instead and retries stop.
        if (System.currentTimeMillis() - MiguMoneyManageActivity.getStartTime(this.activity) >= 12000) {
            MiguMoneyManageActivity.showMessage(MiguMoneyManageActivity.getContext(this.activity), errMsg);
            MiguMoneyManageActivity.getRefreshBar(this.activity).setVisibility(8);
            return;
        }
        MiguMoneyManageActivity.getUiHandler(this.activity).postDelayed(new RetryQueryRunnable(this), 3000);
    }
}
