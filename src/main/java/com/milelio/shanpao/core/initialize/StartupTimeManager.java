/*
 * Measures startup time from process start (cold) or from showing the startup page (hot) until a
 * target page is reached, and reports it as a startup_time statistics event. init stamps the cold
 * start and decides whether timing logs print. showStartupPage stamps a hot start only when no
 * cold start is pending. showAd and closeStartupPage record how long the ad was shown, so
 * sendStartupEvent can subtract it. sendStartupEvent then clears all three timestamps so the next
 * opening counts as hot. All state sits in one lazily built singleton.
 */
package com.milelio.shanpao.core.initialize;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.BuildConfig;

/**
 * 打印时间日志
 * 展示页Time -> 广告Time -> 跟着入口走的页面Time
 * <p>
 * A.通过打印的时间日志，在Logcat通过过滤“startupTime”展示单个的
 */
public class StartupTimeManager {
    private static final String TAG = "startupTime";
    private static final int STARTUP_TYPE_COLD_OPEN = 0;
    private static final int STARTUP_TYPE_HOT_OPEN = 1;

    public static final int TARGET_TYPE_WELCOME = 0;
    public static final int TARGET_TYPE_HOME = 1;
    public static final int TARGET_TYPE_RUN = 2;
    public static final int TARGET_TYPE_EXTERNAL = 3;

    /**
     * False until init runs, so printStartupLog stays silent before then.
     */
    private boolean isPrintLog;
    /**
     * Null when not measuring; getStartupType picks the type from which of these is set.
     */
    private Long mColdStartupTime;
    private Long mHotStartupTime;
    /**
     * Holds the ad start time until closeStartupPage, then the ad duration in milliseconds.
     */
    private Long mAdShowTime;

    /**
     * The holder class builds the instance on first use of get(), with class loading giving
     * thread-safe lazy setup.
     */
    private static class StartupTimeManagerHolder {
        static StartupTimeManager instance = new StartupTimeManager();
    }

    private StartupTimeManager() {
    }

    public static StartupTimeManager get() {
        return StartupTimeManagerHolder.instance;
    }

    public static void init(Context context) {
        // Runs before isPrintLog is set here, so on first init this line prints nothing.
        printStartupLog("init");
        StartupTimeManager startupTimeManager = get();
        startupTimeManager.mColdStartupTime = System.currentTimeMillis();
        // Logs print only in the main process, and only in debug builds or when the backdoor
        // config enables them.
        startupTimeManager.isPrintLog = "com.milelio.shanpao".equals(AppUtils.getCurrentProcessName(context))
                && (SPConfig.getBackdoorConfig().isPrintLog || BuildConfig.DEBUG);
    }

    public void showStartupPage() {
        // After a cold measurement is sent the cold time is null, so the next startup page stamps
        // a hot start.
        if (mColdStartupTime == null) {
            mHotStartupTime = System.currentTimeMillis();
        }
        printStartupLog("showStartupPage " + getStartupType());
    }

    public void showAd() {
        // Only the first showAd of a measurement sets the start; repeats are ignored until
        // sendStartupEvent clears it.
        if (mAdShowTime == null) {
            printStartupLog("showAd");
            mAdShowTime = System.currentTimeMillis();
        }
    }

    public void closeStartupPage() {
        if (mAdShowTime != null) {
            printStartupLog("closeAd");
            // Turns the start stamp into a duration: ad shown at 1000 and closed at 4000 leaves
            // 3000.
            mAdShowTime = System.currentTimeMillis() - mAdShowTime;
        }
        printStartupLog("closeStartupPage " + getStartupType());
    }

    /**
     * 打印启动的日志，可以过滤该{@link #TAG}，即 "startupTime"
     */
    public static void printStartupLog(@Nullable String printTag) {
        StartupTimeManager startupTimeManager = get();
        //未打开打印功能
        if (!startupTimeManager.isPrintLog) {
            return;
        }
        if (printTag == null) {
            return;
        }
        // A null type means no measurement is running, so there is no base time to log against.
        Integer startupType = startupTimeManager.getStartupType();
        if (startupType == null) {
            return;
        }
        long startupTime;
        String changeHint;
        if (startupType == STARTUP_TYPE_COLD_OPEN) {
            // getStartupType only returns the cold type when mColdStartupTime is set, so this
            // unboxing cannot meet null.
            startupTime = startupTimeManager.mColdStartupTime;
            changeHint = "cold open";
        } else {
            startupTime = startupTimeManager.mHotStartupTime;
            changeHint = "hot open";
        }
        long spendTime = System.currentTimeMillis() - startupTime;
        Log.i(TAG, printTag + " -> spend time(" + changeHint + "):" + spendTime);
    }

    /**
     * 到达指定页面的时候，统计的管道完成
     */
    public static void sendStartupEvent(int targetType) {
        // Unlike printStartupLog this is not gated by isPrintLog, so the event is sent whenever a
        // measurement is running.
        StartupTimeManager startupTimeManager = get();
        Integer startupType = startupTimeManager.getStartupType();
        if (startupType == null) {
            return;
        }
        long startupTime;
        if (startupType == STARTUP_TYPE_COLD_OPEN) {
            startupTime = startupTimeManager.mColdStartupTime;
        } else {
            startupTime = startupTimeManager.mHotStartupTime;
        }
        long spendTime = System.currentTimeMillis() - startupTime;
        printStartupLog("all spend time : " + spendTime);
        if (startupTimeManager.mAdShowTime != null) {
            printStartupLog("adShowTime : " + startupTimeManager.mAdShowTime);
            // Ad time is taken off the total: cold start at 10000, target reached at 16000, ad
            // 3000 gives a reported 3000.
            spendTime = spendTime - startupTimeManager.mAdShowTime;
        }
        sendStartupEvent(startupType, targetType, spendTime);

        // All three fields are cleared, so the next measurement starts fresh and later calls
        // return early until a new start is stamped.
        startupTimeManager.mColdStartupTime = null;
        startupTimeManager.mHotStartupTime = null;
        startupTimeManager.mAdShowTime = null;
    }

    /**
     * 参数规则说明：
     * 参数命名为a,b,c，其中a表示App启动的方式（0表示冷开，1表示热开），b表示到达某业务节点（0表示闪屏页，1表示首页，2表示到达跑步页（不包含小跑），3表示外来链接），c表示到达该业务节点的时间（毫秒）
     */
    private static void sendStartupEvent(int startupType, int targetType, long spendTime) {
        printStartupLog("sendStartupEvent : " + startupType + "," + targetType + "," + spendTime);
        // Sent as startup_time with keys a (type), b (target) and c (milliseconds), as the javadoc
        // above describes.
        Analy.onEventImmediately("startup_time", true
                , "a", startupType
                , "b", targetType
                , "c", spendTime);
    }

    //为空的时候，表示不打印或者出错的情况
    private @Nullable
    Integer getStartupType() {
        // Cold wins when both are set, though showStartupPage stamps a hot start only while the
        // cold time is null.
        if (mColdStartupTime != null) {
            return STARTUP_TYPE_COLD_OPEN;
        }
        if (mHotStartupTime != null) {
            return STARTUP_TYPE_HOT_OPEN;
        }
        return null;
    }
}
