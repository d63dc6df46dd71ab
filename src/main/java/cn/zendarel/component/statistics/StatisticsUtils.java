/*
 * Entry points that set up and fire app-level statistics. init registers the lifecycle callbacks,
 * puts MiguMonitor into collect mode and sets up the CPA helpers, so it must run before any
 * activity is to be counted. coldOpen and hotOpen send their start event and a queued openAPP
 * event, then flush Analy. coldOpen also sends an uploaded openAPP once the buried-point config
 * arrives, and marks the cold-open time for auto points. isAppForeground is shared with the
 * lifecycle callbacks.
 */
package cn.zendarel.component.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.cpa.CpaUtils;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.statistics.statistics.BuriedPointConfigManager;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.PreventBrushUtils;
import cn.zendarel.library.base.util.SLog;

import java.util.List;

public class StatisticsUtils {

    /**
     * Throws even when reached by reflection, since every member is static.
     */
    private StatisticsUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(String assistKey) {
        // Lifecycle callbacks only see activities that come after registration, so this call must
        // precede the first activity.
        AppUtils.getApplication().registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
        MiguMonitor.init(true);
        CpaUtils.init(SPConfig.getFlavor(), assistKey);
        CpaStatistician.init();
    }

    /**
     * 应用冷启动调用
     */
    public static void coldOpen() {
        sendColdOpenEvent();
        // The lambda runs only once the config result is delivered. The openAPP it sends uploads
        // at once, unlike the queued one sent earlier by sendColdOpenEvent.
        BuriedPointConfigManager.get().getStatisticsConfig(statisticsConfigList -> {
            //获取配置后发送openAPP事件
            sendOpenAppEvent(true);
        });

        //应用冷启动打点
        MiguMonitor.appColdOpen();
    }

    /**
     * 应用热启动调用
     */
    public static void hotOpen() {
        sendHotOpenEvent();
    }

    /**
     * 应用打开，登录成功的时候调用
     * 统计登录用户的usercenter_uid和usercenter_passid两个字段
     */
    public static void openEvent() {
        sendOpenAppEvent(true);
    }

    /**
     * 发送冷启动事件
     */
    private static void sendColdOpenEvent() {
        // The second argument true asks Analy to upload this event at once. The device fields use
        // single-letter keys exactly as written.
        Analy.onEventImmediately("cold_open", true,
                "imei", PhoneUtils.getDeviceIMEI(),
                "a", PreventBrushUtils.getSoftRecognition(),
                "b", PreventBrushUtils.getSoftRecognitionVerificationCode(),
                "c", PreventBrushUtils.isRoot(),
                "d", PreventBrushUtils.hasInstalledXPosed(),
                "e", PreventBrushUtils.getInstalledPackages());

        sendOpenAppEvent(false);

        // openAPP was queued just before with isUpload false, so this call is the upload step for
        // this start.
        Analy.uploadImmediately();

        SLog.d("ddd---sendColdOpenEvent");
    }

    /**
     * 发送热启动事件
     */
    private static void sendHotOpenEvent() {
        Analy.onEvent("hot_open");

        sendOpenAppEvent(false);

        Analy.uploadImmediately();

        SLog.d("ddd---sendHotOpenEvent");
    }

    /**
     * @param isUpload 是否立即发送到服务器
     */
    private static void sendOpenAppEvent(boolean isUpload) {
        AuthInfoManager.CmccAccountInfo accountInfo = null;
        // Account ids are filled only for auth type 1. Any other type, or a null account, sends
        // null for both user-center fields.
        if (AuthInfoManager.getAuthType() == 1) {
            accountInfo = AuthInfoManager.getCmccAuthInfo();
        }

        Analy.onEventImmediately("openAPP", isUpload,
                "imei", PhoneUtils.getDeviceIMEI(),
                "imsi", PhoneUtils.getDeviceIMSI(),
                "usercenter_uid", accountInfo != null ? accountInfo.getIdentityID() : null,
                "usercenter_passid", accountInfo != null ? accountInfo.getPassID() : null);
    }

    /**
     * 判断APP是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The result may be null, and that case is reported as not foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
        if (appProcessInfo == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcessInfo) {
            // Only the process whose name equals the package, normally the main process, is
            // matched. If it is absent the method returns false.
            if (TextUtils.equals(runningAppProcessInfo.processName, context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible yields
                // false.
                return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
