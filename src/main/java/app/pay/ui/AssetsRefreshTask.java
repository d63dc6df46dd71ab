package app.pay.ui;

import android.os.Message;

import com.cmcc.migupaysdk.activity.AssetsManageActivity;

import java.util.TimerTask;

/**
 * One-shot task. It stops its timer, then delivers message 2 to the activity's handler.
 */
public final class AssetsRefreshTask extends TimerTask {
    private AssetsManageActivity activity;

    public AssetsRefreshTask(AssetsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // cancel stops later runs but not this one; purge drops cancelled tasks from the queue.
        AssetsManageActivity.getWechatTimer(this.activity).cancel();
        AssetsManageActivity.getWechatTimer(this.activity).purge();
        Message message = new Message();
        message.what = 2;
        if (AssetsManageActivity.getUiHandler(this.activity) != null) {
            // sendMessage queues the message, so it is handled on the handler's looper, not the
            // timer thread.
            AssetsManageActivity.getUiHandler(this.activity).sendMessage(message);
        }
    }
}
