package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.core.sport.SportConstant;

/**
 * 自启动设置：支持的厂商打开其自启动管理页，其他打开应用详情
 */
public class AutoStartUtils {

    /**
     * @return 厂商的自启动管理页，不支持时返回 null
     */
    private static ComponentName getAutoStartComponent() {
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if ("HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer)) {
            return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if ("OPPO".equalsIgnoreCase(manufacturer)) {
            return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            return new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        }
        return null;
    }

    /**
     * @return true 当前厂商有自启动管理页
     */
    public static boolean hasType() {
        return getAutoStartComponent() != null;
    }

    public static void launchAutoStartActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = getAutoStartComponent();
        if (componentName != null) {
            intent.setComponent(componentName);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SLog.e(e);
            // 厂商页不存在时打开应用详情
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(detail);
        }
    }

    /**
     * 记录运动时的进程号，之后可判断进程是否被系统结束过
     */
    public static void saveMotionPid() {
        SharedPreferencesCache.getDefault().putInt(SportConstant.MOTION_PID, Process.myPid());
    }
}
