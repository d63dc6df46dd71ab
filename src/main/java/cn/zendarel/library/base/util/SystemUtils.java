/*
 * Static queries on device and app state, built on system services taken from the application
 * context: screen state, whether this app is in the foreground, process lookup by name, the
 * launchable non-system apps, the top task and heap figures. Most methods fall back to false, 0 or
 * null when a system service or list is missing. isAppOnForegroundWhenScreenOn instead leans
 * toward true: an active call, a missing process list and any exception all count as foreground.
 */
package cn.zendarel.library.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.Display;

import cn.zendarel.library.base.config.SPConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SystemUtils {

    /**
     * 判断手机是否点亮屏幕
     */
    public static boolean isScreenOn() {
        // From API 20 the check looks at every display, and any display whose state is not OFF
        // counts as on; older versions use PowerManager's single screen flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) AppUtils.getContext().getSystemService(Context.DISPLAY_SERVICE);
            if(dm == null) {
                return false;
            }

            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        }else{
            PowerManager power = (PowerManager) AppUtils.getContext().getSystemService(Context.POWER_SERVICE);
            return power != null && power.isScreenOn();
        }
    }


    /**
     * 判断App是否处于前台
     */
    public static boolean isAppOnForegroundWhenScreenOn() {
        // Holds the result returned from the catch block; it is always true, so a failed check
        // counts as foreground.
        boolean callActive = true;
        try{
            //如果处在通话中,则视为前台
            TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any call state other than idle, ringing or off-hook, counts as foreground before the
            // process list is checked.
            if(tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                return true;
            }

            ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if(am == null) {
                return false;
            }

            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (procInfos == null || procInfos.isEmpty()) {
                //无法获取进程列表时视为前台
                return true;
            }
            for (final ActivityManager.RunningAppProcessInfo info : procInfos) {
                // Matches by prefix so that this app's extra processes also count, e.g. a process
                // named "<package>:push" is foreground if its importance is IMPORTANCE_FOREGROUND.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.startsWith(SPConfig.getPackageName())) {
                    return true;
                }
            }
            return false;
        }catch (Exception e) {
            SLog.e(e);
            return callActive;
        }
    }

    /**
     * 通过进程名获取进程信息
     * @param processName   进程名字
     * @return  进程ID
     */
    public static int getPidByName(@NonNull String processName) {
        // Returns the pid of the first process whose name matches exactly, or 0 when the service,
        // the list or a match is missing, so 0 also means not found.
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return 0;
        }

        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null || procInfos.isEmpty()) {
            return 0;
        }

        for(final ActivityManager.RunningAppProcessInfo info : procInfos) {
            if(processName.equals(info.processName)){
                return info.pid;
            }
        }
        return 0;
    }

    //获取有启动入口的非系统应用包名，以逗号分隔
    @NonNull
    public static String getInstalledPackages() {
        // Uses the same launcher-entry and non-system filter as ServiceUtils, but asks for no
        // extra package flags because only names are needed.
        PackageManager pm = AppUtils.getContext().getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, 0);

        // 用来保存有启动入口的包名
        Set<String> hasfilters = new HashSet<>();
        for (ResolveInfo resolveinfo : resolveinfoList) {
            hasfilters.add(resolveinfo.activityInfo.packageName);
        }

        StringBuilder packageNames = new StringBuilder();
        // 查询所有已经安装的包
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : installedPackages) {
            // 只保留存在启动入口并且不是系统包的
            if (!hasfilters.contains(packageInfo.packageName)) {
                continue;
            }
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            // Every name is followed by a comma, e.g. two apps give "a.b,c.d," with a trailing
            // comma, and none gives an empty string.
            packageNames.append(packageInfo.packageName).append(",");
        }
        return packageNames.toString();
    }

    /**
     * 根据包名判断进程是否存活
     * @param context   参数
     * @param packageName   包名
     */
    public static boolean isAppAlive(Context context,String packageName){
        // Compares whole process names with the package name, so only the process named exactly
        // after the package counts as alive.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for(int i = 0; i < processInfos.size(); i++){
            if(processInfos.get(i).processName.equals(packageName)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取运行上层的包名
     * @return  对应的包名
     */
    public static String getTaskTopPackageName() {
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(am == null) {
            return null;
        }

        // Asks for just one task, the most recent, and returns its top activity's package; null
        // when the service or task list is missing.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            return cn.getPackageName();
        }
        return null;
    }

    /**
     * 通过TaskId切换前台
     *
     * @param activity
     */
    public static void moveTaskToFront(@NonNull Activity activity) {
        ActivityManager am = (ActivityManager) AppUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null) {
            // MOVE_TASK_WITH_HOME also brings the home screen up behind the moved task.
            am.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            return;
        }
    }

    /**
     * Logs heap figures for this VM in bytes: free and total refer to the heap currently
     * allocated, while max is the most the VM may try to use.
     */
    public static void printMemoryInfo() {
        //获取空闲内存的大小
        long free = Runtime.getRuntime().freeMemory();

        //当前分配的总内存
        long total = Runtime.getRuntime().totalMemory();

        //Returns the maximum amount of memory the virtual machine can attempt to use.
        // If there is no inherent limit then Long.MAX_VALUE is returned.
        //可以获取的最大内存
        long max =  Runtime.getRuntime().maxMemory();

        SLog.d("free = " + free + "  total =" + total + "  max = " + max);
    }
}
