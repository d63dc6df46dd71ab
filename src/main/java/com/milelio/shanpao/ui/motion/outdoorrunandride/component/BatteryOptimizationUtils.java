/*
 * Sends the user to a phone maker's battery-saving screen, chosen by Build.MANUFACTURER. For
 * Xiaomi and Huawei it tries each component listed for that maker in order and falls back to the
 * system settings screen if the last one fails to start. Vivo and Oppo go to the app's
 * PermissionSetActivity. hasType tells callers whether the current maker is one of these four.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.setting.PermissionSetActivity;

import java.util.Arrays;
import java.util.List;

public class BatteryOptimizationUtils {

    private static final String XIAOMI = "xiaomi";
    private static final String HUAWEI = "huawei";
    private static final String VIVO = "vivo";
    private static final String OPPO = "oppo";

    /**
     * Each entry is a flattened component name, "package/class"; a class starting with a dot is
     * relative to the package.
     */
    public static final List<String> xiaomiList = Arrays.asList("com.miui.powerkeeper/com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
    public static final List<String> huaweiList = Arrays.asList("com.android.settings/.Settings$HighPowerApplicationsActivity");
    public static final List<String> oppoList = Arrays.asList("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
    public static final List<String> vivoList = Arrays.asList("com.iqoo.powersaving/.PowerSavingManagerActivity");

    public static boolean hasType() {
        String mobileType = Build.MANUFACTURER;
        // Case-insensitive, so "Xiaomi" or "XIAOMI" both match.
        return XIAOMI.equalsIgnoreCase(mobileType) || HUAWEI.equalsIgnoreCase(mobileType)||VIVO.equalsIgnoreCase(mobileType)||OPPO.equalsIgnoreCase(mobileType);
    }

    /**
     * 此方法用于启动省电策略dlg
     */
    public static void launchBatteryOPDlg(Context context) {
        String mobileType = Build.MANUFACTURER;
        Intent intent = new Intent();
        // For any maker not listed, nothing is launched.
        if (XIAOMI.equalsIgnoreCase(mobileType)) {
            gotoBatteryOPActivity(context, intent, xiaomiList, 0);
        } else if (HUAWEI.equalsIgnoreCase(mobileType)) {
            gotoBatteryOPActivity(context, intent, huaweiList, 0);
        } else if (VIVO.equalsIgnoreCase(mobileType)) {
            Generict.JumpTo(context, PermissionSetActivity.class);
        } else if (OPPO.equalsIgnoreCase(mobileType)) {
            Generict.JumpTo(context, PermissionSetActivity.class);
        }
    }

    /**
     * 步骤一：逐个尝试启动list中的详细页面<br>
     * 步骤二：如果步骤一失败，则启动系统的设置页面<br>
     */
    private static void gotoBatteryOPActivity(Context context, Intent intent, List<String> list, int index) {
        // An empty list or out-of-range index returns without any fallback.
        if (list == null || list.isEmpty() || index >= list.size()) {
            return;
        } else {
            String intentStr = list.get(index);
            if (intent == null) {
                intent = new Intent();
            }
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = ComponentName.unflattenFromString(intentStr);
                intent.setComponent(componentName);
                // Only the first Xiaomi entry gets this app's package name and label as extras.
                if (Build.MANUFACTURER.equalsIgnoreCase(XIAOMI) && index == 0) {
                    intent.putExtra("package_name", AppUtils.getPackageName());
                    intent.putExtra("package_label", AppUtils.getAppLabel());
                }
                context.startActivity(intent);
            } catch (Exception e) {
                // On failure, tries the next entry with the same intent; with the one-entry lists
                // above, a failure at index 0 goes straight to the general settings screen, whose
                // start is not caught.
                if (index < list.size() - 1) {
                    gotoBatteryOPActivity(context, intent, list, index + 1);
                } else {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

}
