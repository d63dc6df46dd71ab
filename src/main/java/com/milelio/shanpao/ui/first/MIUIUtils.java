package com.milelio.shanpao.ui.first;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import java.lang.reflect.Method;

/**
 * 小米系统（MIUI）的判断
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isMiUi() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isMIUI() {
        return isMiUi();
    }

    /**
     * MIUI 的大版本号，如 "V8" 为 8；不是 MIUI 时为 -1
     */
    public static int getMiUiVersion() {
        String name = getSystemProperty(KEY_MIUI_VERSION_NAME);
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        try {
            return Integer.parseInt(name.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * MIUI 的悬浮窗权限是否打开
     */
    public static boolean isMiuiFloatWindowOpAllowed() {
        Context context = AppUtils.getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || context == null) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            SLog.e(e);
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
