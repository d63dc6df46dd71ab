/*
 * Counts timer ticks for the pay-result screen. On the third tick it cancels and clears the
 * activity's timer, then reports a success result with code 0000 through PayUtils.showPayResult.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.activity.MiguPayResultActivity;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
public final class PayResultCountdownTask extends TimerTask {
    /**
     * 已记录的tick次数
     */
    private int tickCount;
    /**
     * 持有的支付结果Activity
     */
    private MiguPayResultActivity activity;

    /**
     * 构造器
     *
     * @param activity 支付结果Activity
     */
    public PayResultCountdownTask(MiguPayResultActivity activity) {
        this.activity = activity;
    }

    /**
     * 计时回调
     *
     * @see TimerTask#run()
     */
    @Override
    public final void run() {
        // The counter lives only in this task and is changed only here. The result is shown once,
        // when the count reaches exactly 3.
        tickCount++;

        if (3 == tickCount) {
            MiguPayResultActivity.getTimer(activity).cancel();
            MiguPayResultActivity.clearTimer(activity);

            if (activity != null) {
                PayUtils.showPayResult(MiguPayResultActivity.getContext(activity), null, "0000", "支付成功", "MGB", "", MiguPayResultActivity.getTag());
            }
        }
    }
}
