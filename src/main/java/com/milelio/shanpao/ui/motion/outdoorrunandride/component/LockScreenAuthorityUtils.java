/*
 * Handles the lock-screen whitelist step that only applies to vivo devices. hasType tells callers
 * whether the device is a vivo. launchLockScreenGuideActivity opens the in-app
 * PermissionSetActivity with setting_type 2 on vivo and does nothing elsewhere.
 * gotovivoPermissionManagerActivity opens vivo's own permission manager by explicit package and
 * class name and shows a toast if it cannot be started.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.PermissionSetActivity;

/**
 * vivo机型锁屏白名单设置
 */
public class LockScreenAuthorityUtils {

    private static final String VIVO_PERMISSION_ACTIVITY =
            "com.vivo.permissionmanager.activity.PurviewTabActivity";

    private static final String VIVO_PERMISSION_PKGNAME = "com.vivo.permissionmanager";


    /**
     * Same case-insensitive check as KeepAliveGuideUtils.isvivo.
     */
    public static boolean hasType() {
        String mobileType = Build.MANUFACTURER;
        return "vivo".equalsIgnoreCase(mobileType);
    }

    /**
     * 根据手机的不同打开不同的引导页
     */
    public static void launchLockScreenGuideActivity(@NonNull Context context) {
        String mobileType = Build.MANUFACTURER;
        if ("vivo".equalsIgnoreCase(mobileType)) {
            gotovivoLockScreenGuide(context);
        }
    }

    /**
     * 跳转到vivo版本的设置页
     */
    private static void gotovivoLockScreenGuide(@NonNull Context context) {
        Intent intent = new Intent(context, PermissionSetActivity.class);
        intent.putExtra("setting_type", 2);
        context.startActivity(intent);
    }

    /**
     * 打开vivo权限管理页，打开失败时提示
     */
    public static void gotovivoPermissionManagerActivity(@NonNull Context context) {
        Intent intent = new Intent();
        PowerSettingsUtils.checkContext(context, intent);
        // The explicit component means the intent resolves only where that package and activity
        // are installed.
        intent.setClassName(VIVO_PERMISSION_PKGNAME, VIVO_PERMISSION_ACTIVITY);
        // startActivity throws when the component is missing or cannot be started; any exception
        // is turned into a failure toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.sport_shanpao_lockscreen_failed);
        }

    }
}
