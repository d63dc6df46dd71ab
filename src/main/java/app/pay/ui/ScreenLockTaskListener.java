/*
 * Screen state listener for the barcode exchange screen. Screen off clears the barcode timer's
 * running flag, which makes BarCodePayQueryCallback ignore poll results. User unlock starts the
 * timer again through startBarCodeTimer.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguMoneyBarCodeExchangeActivity;

public final class ScreenLockTaskListener implements ScreenListener.ScreenStateCallback {
    private MiguMoneyBarCodeExchangeActivity activity;

    public ScreenLockTaskListener(MiguMoneyBarCodeExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScreenOff() {
        Logger2.warn("screen", "屏幕锁定，任务停止");
        // The null check covers a screen-off that happens before any timer was created.
        if (null != MiguMoneyBarCodeExchangeActivity.getBarCodeTimer(activity)) {
            MiguMoneyBarCodeExchangeActivity.getBarCodeTimer(activity).running = false;
        }
    }

    @Override
    public final void onUserPresent() {
        Logger2.warn("screen", "屏幕解锁，任务开始");
        MiguMoneyBarCodeExchangeActivity.startBarCodeTimer(activity);
    }
}
