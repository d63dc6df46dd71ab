/*
 * Wraps a BroadcastReceiver that reports screen-off and user-present broadcasts to a
 * ScreenStateCallback, while screen-on is received and ignored. Nothing here registers the
 * receiver or sets listener. The listener must be set before those broadcasts arrive.
 */
package app.pay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ScreenListener
 */
public final class ScreenListener {

    // Context
    public Context context;

    // BroadcastReceiver
    public ScreenReceiver2 receiver;

    // ScreenStateCallback
    public ScreenStateCallback listener;

    public ScreenListener(Context context) {
        this.context = context;
        receiver = new ScreenReceiver2();
    }

    public final class ScreenReceiver2 extends BroadcastReceiver {
        private String action = null;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Kept in a field, so it holds the last action seen, though it is only read within
            // this call.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                listener.onUserPresent();
            }
        }
    }

    /**
     * 屏幕状态监听回调接口
     */
    public interface ScreenStateCallback {

        /**
         * 解锁
         */
        void onUserPresent();

        /**
         * 锁屏
         */
        void onScreenOff();
    }
}
