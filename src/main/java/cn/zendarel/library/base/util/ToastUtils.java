/*
 * Shows toast messages through a single shared Toast, so a new short or long message replaces the
 * text of the one on screen instead of queueing behind it. The centered variants build a fresh
 * Toast each time so their gravity never sticks to the shared one. Every toast is made with the
 * application context from AppUtils, and the context arguments are not read. showInThread posts
 * the call to the UI thread through SPExecutor.
 */
package cn.zendarel.library.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import cn.zendarel.library.base.executor.SPExecutor;

public class ToastUtils {
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Shared toast, created lazily with empty text and reused by the short, long and show helpers.
     */
    private static Toast sToast = null;

    @SuppressLint("ShowToast")
    public static Toast getToast() {
        if (sToast == null) {
            sToast = Toast.makeText(AppUtils.getContext(), "", Toast.LENGTH_SHORT);
        }
        return sToast;
    }

    /**
     * 显示短toast
     * @param context   参数
     * @param msg       显示的信息
     */
    public static void showShortToast(Context context, String msg) {
        try {
            // Empty or null text is ignored, and any exception while showing is caught and logged
            // as a warning; the long and resource-id variants do not catch.
            if(TextUtils.isEmpty(msg)){
                return;
            }
            Toast toast = getToast();
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        } catch (Exception e) {
            SLog.w(ToastUtils.class.getSimpleName(), "showShortToast exception");
        }
    }

    /**
     * 显示长toast
     * @param context   参数
     * @param msg       显示的信息
     */
    public static void showLongToast(Context context, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        Toast toast = getToast();
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 显示短toast
     * @param context   参数
     * @param msg_id    显示的信息的id
     */
    public static void showShortToast(Context context, int msg_id) {
        Toast toast = getToast();
        toast.setDuration(Toast.LENGTH_SHORT);
        // The int is read as a string resource id, not as a number to display.
        toast.setText(msg_id);
        toast.show();
    }

    /**
     * 显示长toast
     * @param context   参数
     * @param msg_id    显示的信息的id
     */
    public static void showLongToast(Context context, int msg_id) {
        Toast toast = getToast();
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg_id);
        toast.show();
    }


    /**
     * 居中显示toast提示，禁止单例
     * @param context   参数
     * @param msg       显示的信息
     */
    public static void showCenterToast(Context context, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        // A new Toast per call keeps Gravity.CENTER from applying to later messages shown through
        // the shared toast.
        Toast toast = Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_LONG);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 居中显示toast提示，禁止单例
     * @param context   参数
     * @param msg_id    显示的信息的id
     */
    public static void showCenterToast(Context context, int msg_id) {
        Toast toast = Toast.makeText(AppUtils.getContext(), msg_id, Toast.LENGTH_LONG);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg_id);
        toast.show();
    }

    /**
     * 居中显示toast提示，禁止单例
     * @param context   参数
     * @param msg       显示的信息
     */
    public static void showCenterShortToast(Context context, String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        Toast toast = Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 居中显示toast提示，禁止单例
     * @param context   参数
     * @param msg_id    显示的信息的id
     */
    public static void showCenterShortToast(Context context, int msg_id) {
        Toast toast = Toast.makeText(AppUtils.getContext(), msg_id, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(msg_id);
        toast.show();
    }

    /**
     * Passing null for the context is harmless because showShortToast does not read it.
     */
    public static void show(String msg) {
        showShortToast(null, msg);
    }

    public static void show(int msg_id) {
        showShortToast(null, msg_id);
    }

    public static void showInThread(int msg) {
        // Toasts must be shown from a thread with a Looper, so this posts to the UI thread; msg is
        // a string resource id, since it goes to show(int).
        SPExecutor.get().runOnUiThread(() ->show(msg));
    }

    public static void showInThread(String msg) {
        SPExecutor.get().runOnUiThread(() -> show(msg));
    }
}
