package app.pay.ui;

import android.os.Message;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;

import java.util.TimerTask;

/**
 * 资产管理界面的定时任务
 */
public final class AssetsRefreshTask2 extends TimerTask {
    /**
     * 持有的更新任务Activity实例
     */
    private AssetsManageActivity activity;

    /**
     * 构造器
     *
     * @param activity 资产管理Activity
     */
    public AssetsRefreshTask2(AssetsManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 停止计时器并通知界面处理
     *
     * @see TimerTask#run()
     */
    @Override
    public final void run() {
        // The retry timer is cancelled and purged so this task acts only once.
        AssetsManageActivity.getRetryTimer(activity).cancel();
        AssetsManageActivity.getRetryTimer(activity).purge();

        Message message = new Message();
        message.what = 1;
        if (AssetsManageActivity.getUiHandler(activity) != null) {
            // The message is sent to the handler, so it is handled on the handler's looper, not
            // on the timer thread.
            AssetsManageActivity.getUiHandler(activity).sendMessage(message);
        }
    }
}
