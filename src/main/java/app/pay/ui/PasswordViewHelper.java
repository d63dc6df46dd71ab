/*
 * Supports password screens in two ways. A static method focuses a GridPasswordView and shows its
 * keyboard after a short delay. PasswordHandler turns an HTTP reply message into calls on a
 * SignedMessage callback, whose field must be set before the first message arrives.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;
import com.cmcc.migupaysdk.payutil.PhonePayUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * the password view helper
 */
public final class PasswordViewHelper {

    public Context context;

    private PhonePayUtil payUtil;

    public PasswordViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Focus is requested at once, while the keyboard task runs 200 ms later on the Timer's own
     * background thread, not the UI thread.
     */
    public static void requestPasswordFocus(GridPasswordView mGridPasswordView) {
        mGridPasswordView.getViewArr().setFocusable(true);
        mGridPasswordView.getViewArr().setFocusableInTouchMode(true);
        mGridPasswordView.getViewArr().requestFocus();
        // 延迟弹出软键盘
        final Timer timer = new Timer();
        final TimerTask showTask = new KeyboardShowTask(mGridPasswordView);
        // Wrapping the task lets the timer be cancelled after its single run even if the task
        // throws, which ends the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    showTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 200L);
    }

    /**
     * Handler
     */
    public final class PasswordHandler extends Handler {

        /**
         * Set by the caller before use, since every branch of handleMessage calls into it.
         */
        SignedMessage.MessageCallback callback;

        /**
         * 1000 and 2000 map to S002 and S003. Any other what is parsed as a signed response, and
         * parse errors are logged and reported as S003.
         */
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                callback.onFailure("S002", "网络异常，请稍后重试~");
            } else if (msg.what == 2000) {
                callback.onFailure("S003", "服务器异常，请稍后重试~");
            } else {
                SignedMessage setPasswordListener = new SignedMessage(String.valueOf(msg.obj));
                try {
                    setPasswordListener.dispatchResponse(callback);
                } catch (JSONException e) {
                    Logger2.error("msg = " + msg.obj, e.getLocalizedMessage());
                    callback.onFailure("S003", "服务器异常，请稍后重试~");
                } catch (Exception e) {
                    // Other failures are only logged, so the callback gets no result.
                    Logger2.error(e.getLocalizedMessage(), e);
                }
            }
        }
    }
}
