/*
 * Polls the pay-info query every three seconds on a background thread while the app is in the
 * foreground and the activity is not finishing. obtain returns the current poller when its thread
 * is running or sleeping, and otherwise starts a new one. Each pass checks the running flag and
 * isFinishing, skips the request when this app's process reports background importance, sends it
 * otherwise, and then sleeps. stopPolling clears the flag, so the loop exits at its next check,
 * which comes after the current sleep.
 */
package app.pay.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;

public class ForegroundPoller extends Thread {
    /**
     * Volatile, so a change made on another thread by obtain or stopPolling is seen at the loop's
     * next check.
     */
    public volatile boolean running;
    /**
     * Holds the current poller; obtain and the exit path in run update it under the class lock.
     */
    private static ForegroundPoller instance;
    private String orderInfo;
    private SignedMessage.MessageCallback listener;
    private Context context;
    private static final String TAG = ForegroundPoller.class.getSimpleName();

    private ForegroundPoller(Context context, String orderInfo, Handler handler, SignedMessage.MessageCallback listener) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.listener = listener;
        // The handler is only logged and is not kept.
        if (handler != null) {
            Logger2.debug(handler.toString());
        }

    }

    public static synchronized ForegroundPoller obtain(Context context, String orderInfo, Handler handler, SignedMessage.MessageCallback listener) {
        if (instance != null) {
            Logger2.error("线程状态", instance.getState().toString());
        }

        // A new thread is started unless the current one is still running or sleeping
        boolean alive = instance != null &&
                (instance.getState() == Thread.State.RUNNABLE ||
                instance.getState() == Thread.State.TIMED_WAITING);
        if (!alive) {
            (instance = new ForegroundPoller(context, orderInfo, handler, listener)).start();
        } else {
            // Setting running to true on a sleeping poller makes its next check continue the loop;
            // a RUNNABLE poller is returned as it is. In both reuse cases, the orderInfo and
            // listener passed to this call are not applied.
            if (instance.getState().equals(Thread.State.TIMED_WAITING)) {
                instance.running = true;
            }
        }

        return instance;
    }

    public final void stopPolling() {
        this.running = false;
        instance = null;
    }

    @Override
    public void run() {
        // Set at the start, so a new thread keeps polling until stopPolling clears the flag.
        this.running = true;

        try {
            do {
                // Ends the loop when the poller is stopped or the activity is finishing; the
                // context must be an Activity for this cast.
                if (!this.running || ((Activity) this.context).isFinishing()) {
                    synchronized (ForegroundPoller.class) {
                        // The static slot is cleared only if it still points at this thread, so a
                        // newer poller started by obtain is not dropped.
                        if (instance == this) {
                            instance = null;
                        }
                        break;
                    }
                }

                Context context = this.context;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                boolean inBackground = false;
                if (processes != null && !processes.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo processInfo;
                        if ((processInfo = iterator.next()).processName.equals(context.getPackageName())) {
                            // 400 is RunningAppProcessInfo.IMPORTANCE_BACKGROUND. Any other value,
                            // a package missing from the list, or a null or empty list leaves
                            // inBackground false, so the request is sent.
                            inBackground = processInfo.importance == 400;
                            break;
                        }
                    }
                } else {
                    Logger2.debug("getRunningAppProcesses returns null");
                }

                if (inBackground) {
                    Logger2.error("task", "程序处于后台，无需执行");
                } else {
                    Logger2.error("task", "任务执行");
                    // Each foreground pass sends one query built from orderInfo, and its reply
                    // goes to the listener.
                    new PaymentService(this.context, TAG).sendRequest("/query/queryPayInfo4MGBarCode",
                            PaymentService.buildAuthCodeRequest(this.orderInfo), this.listener);
                }

                // The sleep runs after every pass, whether the app is in the foreground or not, so
                // checks are at least three seconds apart.
                sleep(3000L);
            } while (true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
