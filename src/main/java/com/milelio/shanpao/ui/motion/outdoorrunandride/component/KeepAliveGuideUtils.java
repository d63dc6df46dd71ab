/*
 * Decides whether to show, and then shows, the guide dialogs that send the user to system settings
 * for keeping the app running in the background: auto-start, the vivo lock-screen whitelist and
 * battery optimization. Each can* check combines a stored "already handled" flag with a
 * manufacturer support check from AutoStartUtils, LockScreenAuthorityUtils or
 * BatteryOptimizationUtils. Each show* method sets those flags from its button handlers and opens
 * the matching settings screen. Two preference stores are in use, the older SharedPreferencesUtils
 * and SharedPreferencesCache, and the int type argument selects which flag is read.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 不同机型控制后台执行的设置帮助类
 */
public class KeepAliveGuideUtils {
    /**
     * Read once when the class loads; isvivo and isOPPO read the manufacturer again each call.
     */
    private static final String mobileType = Build.MANUFACTURER;

    //旧相关sp
    public static final int OLD_SP_TYPE = 0;
    //新相关sp
    public static final int NEW_SP_TYPE = 1;

    /**
     * 特殊机型的保活
     * 特殊机型：vivo，欧珀
     */
    public static boolean isSpecial() {
        // Case-insensitive, so "VIVO" or "oppo" also match.
        return "vivo".equalsIgnoreCase(mobileType) || "OPPO".equalsIgnoreCase(mobileType);
    }

    public static boolean isvivo() {
        String mobileType = Build.MANUFACTURER;
        return "vivo".equalsIgnoreCase(mobileType);
    }

    public static boolean isOPPO() {
        String mobileType = Build.MANUFACTURER;
        return "OPPO".equalsIgnoreCase(mobileType);
    }

    /**
     * 自启动弹框是否弹出
     */
    public static boolean canShowAutoStartDlg(int type) {
        //目前是如果配置后自启动设置弹窗不再显示
        boolean isAreadySet;
        // In the shown code, auto_start_setting is only written to the older store, by
        // showAutoStartDlg.
        if (type == OLD_SP_TYPE) {
            isAreadySet = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.
                    getInstance(), "auto_start_setting", false);
        } else {
            isAreadySet = SharedPreferencesCache.getDefault().getBoolean("auto_start_setting", false);
        }
        // Shown only if the flag is unset and AutoStartUtils reports support for this device.
        return !isAreadySet && AutoStartUtils.hasType();
    }

    /**
     * vivo锁屏相关处理
     */
    public static boolean canLockScreenDlg() {
        // The flag is only set by the cancel button of showLockScreenGuideDlg.
        boolean isAreadySet = SharedPreferencesCache.getDefault().getBoolean("lock_screen_setting", false);
        return !isAreadySet && LockScreenAuthorityUtils.hasType();
    }

    /**
     * 电池优化弹窗是否弹出
     */
    public static boolean canShowBatteryOpDlg(int type) {
        boolean setted;
        if (type == OLD_SP_TYPE) {
            setted = SharedPreferencesCache.getDefault().getBoolean("is_battery_optimization_dlg_show", false);
        } else {
            // This "_2" flag is set only by the cancel button of showPowersavingDlgSpecial; its
            // confirm button writes no flag, so the check stays true after confirming.
            setted = SharedPreferencesCache.getDefault().getBoolean("is_battery_optimization_dlg_show_2", false);
        }
        return BatteryOptimizationUtils.hasType() && !setted;
    }

    /**
     * 电池优化弹窗是否弹出：vivo以锁屏白名单设置为准，欧珀以自启动设置为准，其余机型以第一个电池优化弹窗为准
     */
    public static boolean canShowResultOpDlg() {
        // Each manufacturer is judged by a different earlier choice: the lock-screen flag on vivo,
        // the auto-start flag from the older store on OPPO, and the first battery dialog's flag
        // everywhere else.
        boolean setted;
        if (isvivo()) {
            setted = SharedPreferencesCache.getDefault().getBoolean("lock_screen_setting", false);
        } else if (isOPPO()) {
            setted = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.
                    getInstance(), "auto_start_setting", false);
        } else {
            setted = SharedPreferencesCache.getDefault().getBoolean("is_battery_optimization_dlg_show", false);
        }
        return BatteryOptimizationUtils.hasType() && !setted;
    }

    /**
     * 让用户去设置省电不限制的弹窗
     */
    public static void showPowersavingDlgSpecial(@NonNull Context context) {
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                SharedPreferencesCache.getDefault().putBoolean("is_battery_optimization_dlg_show_2", true);
                CollectChooseSettingClick("setted_power_special");
                EventAgent.onEvent("003009").
                        put("manufacture", mobileType).
                        put("type", "battery").save();
            }

            @Override
            public void onConfirm() {
                // Opens the battery settings first and then calls AutoStartUtils.saveMotionPid;
                // neither step sets a flag.
                BatteryOptimizationUtils.launchBatteryOPDlg(AppUtils.getContext());
                AutoStartUtils.saveMotionPid();
                CollectChooseSettingClick("goto_set_power_special");
                EventAgent.onEvent("003008").
                        put("manufacture", mobileType).
                        put("type", "battery").save();
            }
        });
        autoAlert.setContentText(R.string.battery_op_common_set);
        autoAlert.setCancelText(R.string.auto_start_seted);
        autoAlert.setConfirmText(R.string.guide_set);
        autoAlert.show();
    }

    /**
     * 自启动设置弹窗
     */
    public static void showAutoStartDlg(@NonNull Context context) {
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                // Both buttons set auto_start_setting, so canShowAutoStartDlg(OLD_SP_TYPE) turns
                // false whichever one is pressed.
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "auto_start_setting", true);
                CollectChooseSettingClick("not_set_autostart_gen");
            }

            @Override
            public void onConfirm() {
                SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "auto_start_setting", true);
                AutoStartUtils.launchAutoStartActivity(AppUtils.getContext());
                CollectChooseSettingClick("goto_set_autostart_gen");
            }
        });
        autoAlert.setContentText(R.string.auto_start_set_content);
        autoAlert.setCancelText(R.string.auto_start_set_cancel);
        autoAlert.setConfirmText(R.string.guide_set);
        autoAlert.show();
    }

    /**
     * 弹出锁屏设置引导弹窗
     */
    public static void showLockScreenGuideDlg(@NonNull Context context) {
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onCancel() {
                SharedPreferencesCache.getDefault().putBoolean("lock_screen_setting", true);
            }

            @Override
            public void onConfirm() {
                // Confirm opens the auto-start screen and leaves lock_screen_setting unset, so the
                // dialog can be offered again.
                AutoStartUtils.launchAutoStartActivity(AppUtils.getContext());
            }
        });
        autoAlert.setContentText(R.string.auto_start_set_content);
        autoAlert.setCancelText(R.string.auto_start_seted);
        autoAlert.setConfirmText(R.string.guide_set);
        autoAlert.show();
    }

    /**
     * 统计各设置弹窗的点击
     */
    public static void CollectChooseSettingClick(String value) {
        // Every dialog button reports under the same event id and is told apart by the window_id
        // value.
        Map<String, String> extra = new HashMap<>();
        extra.put("window_id", value);
        MiguMonitor.onEvent("5010198", extra);
    }

}
