/*
 * Static access to the Application and to facts about the running app: package metadata, the
 * current process name, foreground checks, an app-op check, the channel name read from the APK and
 * two stored CTA flags. init must run first, since most helpers dereference the stored Application
 * directly. The process name and channel are computed once and kept in static fields for later
 * calls. The CTA flags live in the default SharedPreferencesCache and only matter when SPConfig
 * reports the "cta" flavor.
 */
package cn.zendarel.library.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.config.SPConfig;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * 获取App 各种信息的工具类
 */
public class AppUtils {

    private static final String KEY_CTA_HAS_AUTH = "cta_has_auth";
    private static final String KEY_CTA_NEED_PROMPT = "cta_need_prompt";

    /**
     * Set only by init and null until then, so getResources and the package helpers throw
     * NullPointerException before init runs.
     */
    private static Application sApplication;
    private static String sProcessName;
    // 软件渠道名称
    private static String sChannel;

    /**
     * Blocks instantiation even through reflection; the class is used only through its static
     * members.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Resources getResources() {
        return sApplication.getResources();
    }

    public static boolean hasCTAAuthentication() {
        // Outside the cta flavor authorization counts as granted; inside it the stored flag
        // decides, and it stays false until setCTAAuthentication stores true.
        if (!SPConfig.getFlavor()
                .equals("cta"))
            return true;
        return SharedPreferencesCache.getDefault()
                .getBoolean(KEY_CTA_HAS_AUTH, false);
    }

    public static void setCTAAuthentication(boolean hasAuth) {
        SharedPreferencesCache.getDefault()
                .putBoolean(KEY_CTA_HAS_AUTH, hasAuth);
    }

    public static boolean needCTAPrompt() {
        // Mirrors hasCTAAuthentication with opposite defaults: other flavors never prompt, while
        // the cta flavor prompts until setCTAPrompt stores false.
        if (!SPConfig.getFlavor()
                .equals("cta"))
            return false;
        return SharedPreferencesCache.getDefault()
                .getBoolean(KEY_CTA_NEED_PROMPT, true);
    }

    public static void setCTAPrompt(boolean needPrompt) {
        SharedPreferencesCache.getDefault()
                .putBoolean(KEY_CTA_NEED_PROMPT, needPrompt);
    }

    public static String getCurrentProcessName(Context context) {
        // A cached name returns at once, even when a different context is passed.
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }

        if (context != null) {
            final int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null) {
                return null;
            }
            // Matches the running process whose pid equals this one's and caches its name; no
            // match, a null context or a missing service returns null and leaves the cache empty.
            for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                if (appProcess.pid == pid) {
                    sProcessName = appProcess.processName;
                    return sProcessName;
                }
            }
        }

        return null;
    }

    /**
     * get appName
     *
     * @return String app 名称
     */
    public static String getAppLabel() {
        try {
            PackageManager pm = sApplication.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(sApplication.getPackageName(), 0);
            if (applicationInfo != null) {
                return (String) pm.getApplicationLabel(applicationInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return null;
    }

    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean checkOp(int op) {
        final int version = Build.VERSION.SDK_INT;
        String packageName = getPackageName();
        int uid = android.os.Process.myUid();
        // Below API 19 this returns false; from 19 on, AppOpsManager.checkOp(int, int, String) is
        // found by reflection and only MODE_ALLOWED counts as granted.
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) sApplication.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = AppOpsManager.class;
                Method dispatchMethod = clazz.getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
                int mode = (Integer) dispatchMethod.invoke(manager, new Object[]{op, uid, packageName});
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            } catch (Exception e) {
                // Any reflection or invocation failure, including a missing method, is logged and
                // treated as not allowed.
                SLog.e(e);
            }
        }
        return false;
    }

    /**
     * 获取versionName
     *
     * @return String
     */
    public static String getVersionName() {
        try {
            PackageInfo packageInfo = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
            // Looks up this app's own package with no flags; a lookup failure is logged and
            // returns null.
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return null;
    }

    /**
     * 获取packageName
     *
     * @return String
     */
    public static String getPackageName() {
        try {
            PackageInfo packageInfo = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        return null;
    }

    /**
     * 获取versionCode
     *
     * @return int
     */
    public static int getVersionCode() {
        String pkName = sApplication.getPackageName();
        try {
            PackageInfo packageInfo = sApplication.getPackageManager().getPackageInfo(pkName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            SLog.e(e);
        }
        // Zero marks a failed lookup, where the string getters return null.
        return 0;
    }

    /**
     * 逻辑很简单的，获取APK包里面，META-INF/channel开头
     *
     * @return String 软件渠道名称
     */
    public static String getChannel() {
        // Both a found channel and the default are cached, so later calls skip the APK scan;
        // without an Application the default is returned but not cached.
        if (null != sChannel) {
            return sChannel;
        }
        if (sApplication == null) {
            return SPConfig.getDefaultChannel();
        }
        // 从apk包中获取
        String sourceDir = sApplication.getApplicationInfo().sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Entry names beginning with "../" are skipped and never taken as the channel.
                if (entryName.startsWith("../")) {
                    continue;
                }
                // The first entry whose name starts with META-INF/channel wins, and later matches
                // are ignored.
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            SLog.e(e);
        } finally {
            // The zip is closed in finally, so a read error does not leave the APK file open.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    SLog.e(e);
                }
            }
        }
        // Everything after the first underscore is the channel: "META-INF/channel_abc" gives "abc"
        // and "META-INF/channel_a_b" gives "a_b". With no match ret is empty, split yields one
        // element, and the default channel is used; a name with no text after an underscore also
        // falls back to the default.
        String[] split = ret.split("_");
        if (split.length >= 2) {
            sChannel = ret.substring(split[0].length() + 1);
        } else {
            sChannel = SPConfig.getDefaultChannel();
        }

        return sChannel;
    }

    public static boolean isForeground(Context context, String applicationId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }

        // Decides on the first process reported as IMPORTANCE_FOREGROUND only: it returns true
        // when that process's name starts with applicationId, so applicationId followed by
        // ":remote" also matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return processInfo.processName.startsWith(applicationId);
            }
        }
        return false;
    }

    /**
     * 返回的是true说明指定的Activity位于栈顶
     *
     * @return boolean
     */
    public static boolean isForegroundActivity(Context context, Class c) {
        if (context != null && c != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // get the info from the currently running task
            //后面的1为最大的容量。getRunningTasks()方法的参数是最大获取数量
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            String className = c.getName();  //获取类名
            // True only when the top task's top activity has exactly the full class name of c; a
            // null context or class gives false.
            if (taskList != null && taskList.size() > 0) {
                ComponentName cpn = taskList.get(0).topActivity;  //判断栈顶activity
                if (className.equals(cpn.getClassName()))  //栈顶Activity为指定的类
                    return true;
            }
        }
        return false;
    }

    /**
     * Get activity from context object
     *
     * @param context something
     * @return object of Activity or null if it is not Activity
     */
    public static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper base contexts recursively until an Activity appears; a chain that
        // ends in a base context that is not an Activity returns null.
        if (context == null) return null;

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
