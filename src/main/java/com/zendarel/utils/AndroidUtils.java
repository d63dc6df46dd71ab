package com.zendarel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * App and view state checks of the ad SDK: an exposure counts only while the app is in front,
 * the screen is unlocked and the ad view is on screen.
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * The resumed activity of this process, read from the activity thread; null when none is
     * resumed. Throws when the activity thread cannot be read.
     */
    public static Activity getCurrentActivity() throws Exception {
        Class<?> threadClass = Class.forName("android.app.ActivityThread");
        Method current = threadClass.getMethod("currentActivityThread");
        Object thread = current.invoke(null);
        Field activitiesField = threadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
        Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
        for (Object record : activities.values()) {
            Class<?> recordClass = record.getClass();
            Field pausedField = recordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(record)) {
                Field activityField = recordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(record);
            }
        }
        return null;
    }

    /**
     * True when this process is known to the system and not in the foreground.
     */
    public static boolean isAppBackground(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /**
     * True when the view is shown and some part of it lies inside the window.
     */
    public static boolean isViewInVisibleArea(Context context, View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect);
    }
}
