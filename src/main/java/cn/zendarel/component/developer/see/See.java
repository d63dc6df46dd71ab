/*
 * Bridges the app to an optional debug log viewer found at runtime by reflection, either on the
 * classpath or in a see.jar loaded from external storage. init resolves the viewer's static
 * methods once and marks the bridge ready. The show methods then all go through one private
 * showLog, which checks isEnabled, maps the command key through CmdOptMapper and invokes the
 * viewer. Every reflective call is wrapped so that a missing or failing viewer yields null, false
 * or a logged warning rather than an exception.
 */
package cn.zendarel.component.developer.see;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class See {

    private static final String TAG = "See";

    private static final int STATE_NORMAL = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_SINGLE = 4;
    /**
     * Reflective handles into the viewer class, null until init resolves them; isTouching is
     * resolved separately, so its absence does not block init.
     */
    private static Method showLog;
    private static Method getTopActivity;
    private static Method isTouching;

    /**
     * Set only after the viewer reports version 1 or higher and both showLog and getTopActivity
     * resolve; once true, repeat init calls return at once.
     */
    private static boolean inited;

    /**
     * Public switch that mutes output while the viewer stays loaded; isEnabled requires both this
     * and inited.
     */
    public static boolean valid = true;
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(0);

    private See() {
    }

    public static void init(Application application) {
        if (inited) {
            return;
        }
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.midaza.see.__See");
        } catch (ClassNotFoundException ignored) {
            // Fallback when the class is not bundled: a jar at <external storage>/0/see.jar is
            // loaded by a DexClassLoader that writes optimized output to the .dex folder from
            // getFileDir and uses the app loader as parent, so the jar can see app classes.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/0/see.jar");
            if (file.exists()) {
                try {
                    DexClassLoader loader = new DexClassLoader(
                            file.getAbsolutePath(),
                            getFileDir(application, ".dex"),
                            null,
                            application.getClassLoader());
                    clazz = loader.loadClass("com.midaza.see.__See");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(application, e.getClass().getSimpleName() + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (clazz != null) {
            try {
                Method init = clazz.getDeclaredMethod("init", Application.class);
                // The viewer's init returns its version; below 1 the bridge stays uninited and
                // isTouching is never looked up.
                int version = (int) init.invoke(null, application);
                if(version < 1){
                    Toast.makeText(application, "SeeLog low:" + version, Toast.LENGTH_SHORT).show();
                    return;
                }
                showLog = clazz.getDeclaredMethod("showLog", Integer.class, String.class, String.class, int.class);
                getTopActivity = clazz.getDeclaredMethod("getTopActivity");
                inited = true;
            } catch (Exception e) {
                SLog.e(e);
                Toast.makeText(application, e.getClass().getSimpleName() + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Looked up even when the block above threw, since this method is optional; if it
            // fails, the field stays null and isTouching reports false.
            try {
                isTouching = clazz.getDeclaredMethod("isTouching", MotionEvent.class);
            }catch (Exception ignore){}
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isEnabled() {
        return inited && valid;
    }

    public static void showNormal(Integer logId, String cmdopt, String msg) {
        showLog(logId, cmdopt, msg, STATE_NORMAL);
    }

    public static void showSuccess(Integer logId, String cmdopt, String msg) {
        showLog(logId, cmdopt, msg, STATE_SUCCESS);
    }

    public static void showFail(Integer logId, String cmdopt, String msg) {
        showLog(logId, cmdopt, msg, STATE_FAIL);
    }

    public static void showError(Throwable e) {
        showError(null, null, e);
    }

    public static void showError(Integer logId, String cmdopt, Throwable e) {
        // Sends the exception's class name and full stack trace as the message, with error state.
        showLog(logId, cmdopt, e.getClass().getName() + ":\n" + Log.getStackTraceString(e), STATE_ERROR);
    }

    public static void showError(Integer logId, String cmdopt, String msg) {
        showLog(logId, cmdopt, msg, STATE_ERROR);
    }

    public static void showSingle(String title, String content) {
        showLog(null, title, content, STATE_SINGLE);
    }

    public static Activity getTopActivity() {
        try {
            return getTopActivity != null ? (Activity) getTopActivity.invoke(null) : null;
        } catch (Exception ignore) {
            return null;
        }
    }

    public static boolean isTouching(MotionEvent event) {
        try {
            return isTouching != null ? (boolean)isTouching.invoke(null, event) : false;
        } catch (Exception ignore) {
            return false;
        }
    }

    private static void showLog(Integer logId, String cmdopt, String msg, int state) {
        if (isEnabled()) {
            try {
                // The key is mapped to its display label before the call; logId may be null, as
                // showSingle and showError(Throwable) pass it.
                showLog.invoke(null, logId, CmdOptMapper.map(cmdopt), msg, state);
            } catch (Exception e) {
                SLog.w("showLog failed", e);
            }
        }
    }

    public static int generateLogId() {
        // Lock-free increment: reads the current id, computes the next and retries if another
        // thread changed it in between. The value read is returned, so ids start at 0; reading
        // 0x00FFFFFF stores 1 and returns 0x00FFFFFF, so 0 is issued only once.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // Keep ids within 24 bits.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static String getFileDir(Context context, String name) {
        String path;
        // Uses the app-specific external dir named by name when storage is mounted and the system
        // returns one, otherwise the same name under the internal files dir; the directory is
        // created if missing and its path returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalFilesDir(name);
            if (file != null) {
                path = file.getAbsolutePath();
            } else {
                path = context.getFilesDir() + File.separator + name;
            }
        } else {
            path = context.getFilesDir() + File.separator + name;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static void showToast(String message) {
        if (isEnabled())
            ToastUtils.show("see:"+message);
    }
}
