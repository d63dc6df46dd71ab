/*
 * Timer task that posts a message with what = 1 to the web activity's handler, then cancels and
 * purges that activity's timer so nothing else runs on it.
 */
package app.pay.ui;

import android.os.Message;

import com.cmcc.migupaysdk.activity.BaseWebActivity;

import java.util.TimerTask;

final class ReloadTimerTask extends TimerTask {
     private WebPageClient client;

     ReloadTimerTask(WebPageClient client) {
          this.client = client;
     }

     public final void run() {
          Message message = new Message();
          message.what = 1;
          BaseWebActivity.getHandler(this.client.activity).sendMessage(message);
          BaseWebActivity.getTimer(this.client.activity).cancel();
          BaseWebActivity.getTimer(this.client.activity).purge();
     }
}
