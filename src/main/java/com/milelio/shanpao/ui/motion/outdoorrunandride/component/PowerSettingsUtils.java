/*
 * Opens a power-saving or background-battery settings screen chosen from the device manufacturer,
 * falling back to the general system settings. getPhoneTypebyString maps the device to one of the
 * type constants (0 when none match), gotoPowerSettings dispatches on it, and each branch builds
 * an Intent, runs checkContext so that starting from a non-Activity context adds
 * FLAG_ACTIVITY_NEW_TASK, and catches launch failures by logging or showing a toast.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.MIUIUtils;

/**
 * 跳转到各厂商的省电/后台耗电设置界面
 */
public class PowerSettingsUtils {

    /**
     * VIVO
     */
    private static final String VIVO_STR = "vivo";
    private static final String VIVO_POWER_SAVING = "com.iqoo.powersaving";
    private static final String VIVO_POWER_SAVING_MAIN_ACT = "com.iqoo.powersaving.PowerSavingManagerActivity";
    private static final String VIVO_ABE_PKGNAME = "com.vivo.abe";
    private static final String VIVO_ABE_MAIN_ACT = "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity";

    /**
     * OPPO
     */
    private static final String OPPO_STR = "OPPO";
    private static final String OPPO_POWER_SAVING = "com.coloros.oppoguardelf";

    private static final String OPPO_POWER_SAVING_MAIN_ACT = "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity";

    private static final String OPPO_ABE_PKGNAME = "com.coloros.safecenter";

    private static final String OPPO_ABE_MAIN_ACT = "com.coloros.safecenter.appfrozen.activity.AppFrozenSettingsActivity";

    private static final int VIVO_TYPE = 1;

    private static final int OPPO_TYPE = 2;

    private static final int MIUI_TYPE = 3;


    /**
     * 类型判断
     */
    public static int getPhoneTypebyString() {
        // Checked in order: the two manufacturer names are compared case-insensitively, the MIUI
        // check runs only when neither matches, and anything else stays 0.
        int type = 0;
        String typeStr = Build.MANUFACTURER;
        if (VIVO_STR.equalsIgnoreCase(typeStr)) {
            type = VIVO_TYPE;
        } else if (OPPO_STR.equalsIgnoreCase(typeStr)) {
            type = OPPO_TYPE;
        } else if (MIUIUtils.isMiUi()) {
            type = MIUI_TYPE;
        }
        return type;
    }


    /**
     * 启动步骤
     */
    public static void gotoPowerSettings(Context context) {
        // Type 0 or any unknown value goes to the general system settings screen.
        int type = getPhoneTypebyString();
        switch (type) {
            case VIVO_TYPE:
                gotoVivoPowerSettings(context);
                break;
            case OPPO_TYPE:
                gotoOPPOPowerSettings(context);
                break;
            case MIUI_TYPE:
                gotoMIUIPowerSaving(context);
                break;
            default:
                gotoDefaultSettings(context);
                break;
        }
    }


    /**
     * 使用默认方式启动系统设置
     */
    private static void gotoDefaultSettings(@NonNull final Context context) {
        try {
            // No checkContext here, so the system settings action is started with no extra flags;
            // a failure is only logged.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            SLog.e(e);
        }
    }


    /**
     * 小米应用省电设置
     */
    private static void gotoMIUIPowerSaving(@NonNull final Context context) {
        try {
            // Passes this app's package name and label as extras so the settings screen can open
            // on this app.
            Intent it = new Intent("miui.intent.action.HIDDEN_APPS_CONFIG_ACTIVITY");
            it.putExtra("package_name", AppUtils.getPackageName());
            it.putExtra("package_label", AppUtils.getAppLabel());
            checkContext(context, it);
            context.startActivity(it);
        } catch (Exception e) {
            SLog.e(e);
        }
    }


    /**
     * OPPO 节电管家
     */
    private static void gotoOPPOPowerSettings(@NonNull final Context context) {
        // Explicit component launch; checkContext runs before setClassName, and a failed launch
        // shows the failure toast.
        Intent intent = new Intent();
        checkContext(context, intent);
        intent.setClassName(OPPO_POWER_SAVING, OPPO_POWER_SAVING_MAIN_ACT);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.sport_shanpao_power_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * VIVO 后台耗电管理，失败时改用 i管家省电管家
     */
    private static void gotoVivoPowerSettings(@NonNull final Context context) {
        // Tries VIVO_ABE_MAIN_ACT first; if that launch throws, the same Intent, with any flag
        // already set, is pointed at VIVO_POWER_SAVING_MAIN_ACT, and only a second failure shows
        // the toast.
        Intent intent = new Intent();
        checkContext(context, intent);
        intent.setClassName(VIVO_ABE_PKGNAME, VIVO_ABE_MAIN_ACT);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //如果上面方式启动失败，则通过备用方式启动
            try {
                intent.setClassName(VIVO_POWER_SAVING, VIVO_POWER_SAVING_MAIN_ACT);
                context.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(context, R.string.sport_shanpao_power_failed, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 校验上下文，非 Activity 时设置新任务标志
     */
    public static void checkContext(@NonNull Context context, @NonNull Intent intent) {
        // A non-Activity context makes the cast throw ClassCastException, which is the signal to
        // add FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the Intent.
        try {
            Activity activity = (Activity)context;
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
