/*
 * Shared helpers for runs. They convert between steps and meters using a cached step length,
 * compute average speed and per-type speed caps, and measure distance, time and step gaps between
 * track points. They also handle debug logging and the step-service and keep-alive hooks.
 */
package cn.zendarel.component.run.tool.util;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import keeplive.KeepLive;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.core.RunConfiguration;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.BuildConfig;
import com.milelio.shanpao.core.initialize.InitializeUtils;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

/**
 * 运动通用类
 */

public class RunUtils {
    private static final String TAG_RUN = "RunLog";

    public static double step2Meter(long step) {
        return step * getStepLength();
    }

    public static double meter2Step(double meter) {
        return meter / getStepLength();
    }

    /**
     * Null means the step length has not been computed yet. setStepLength(null) forces a recompute
     * on the next read.
     */
    private static Double sStepLength;

    public static double getStepLength() {
        if (sStepLength == null) {
            // A non-zero configured step length takes priority over the height-based estimate.
            float configStepLength = RunConfiguration.getStepLength();
            if (!FloatUtils.isZero(configStepLength)) {
                sStepLength = (double) configStepLength;
            } else {
                UserInfo userInfo = UserInfo.get();
                // Height is stored in centimeters and converted to meters. With no user the height
                // is 0, which lands in the first branch and gets the 0.64 floor.
                double height = userInfo == null ? 0 : userInfo.getHeight() / 100.0;
                // Examples: 1.40 m gives 0.70, 1.60 m gives 0.864, 1.70 m gives 1.02, and 1.90 m
                // would give 1.14 after the cap.
                if (height < 1.48) {
                    sStepLength = 0.5 * height;
                    if (sStepLength < 0.64) {
                        sStepLength = 0.64;
                    }
                } else if (height < 1.66) {
                    sStepLength = 0.54 * height;
                } else {
                    sStepLength = 0.6 * height;
                    if (sStepLength > 1.14) {
                        sStepLength = 1.14;
                    }
                }
            }
            printRunLog("stepLength : " + sStepLength);
        }
        return sStepLength;
    }

    /**
     * 设置步幅
     *
     * @param stepLength 米
     */
    public static void setStepLength(Double stepLength) {
        RunUtils.sStepLength = stepLength;
    }

    public static double getAverageSpeed(long time, double dis) {// 计算平均速度
        double speed = 0.0;
        // Returns m/s only when at least 1 s and 10 m have elapsed. For example, 5000 m in
        // 1,500,000 ms gives 3.33.
        if (1000 <= time && 10 <= dis) {// 小于1s和10米不计算速度
            speed = (dis / (time / 1000.0));
        }
        return speed;
    }

    public static double getRunningMaxSpeed(int runType) {
        double maxSpeed;
        // Run type 2 gets a cap of 15, and every other type gets 7.
        if (2 == runType) {
            maxSpeed = 15;

        } else {// 跑步
            maxSpeed = 7;
        }
        return maxSpeed;
    }

    /**
     * 计算两点之间的距离
     *
     * @param current 当前点
     * @param last    上一个点
     * @return 距离，单位：米
     */
    public static double distanceBetween(@NonNull TrackPointModel current, @NonNull TrackPointModel last) {
        // results[0] receives the distance in meters. The array holds two entries because the call
        // also fills results[1] with the initial bearing.
        float[] results = new float[2];
        Location.distanceBetween(current.latitude, current.longitude, last.latitude, last.longitude, results);
        return results[0];
    }

    public static double distanceBetween(@NonNull RunPaths current, @NonNull RunPaths last) {
        float[] results = new float[2];
        Location.distanceBetween(current.latitude, current.longitude, last.latitude, last.longitude, results);
        return results[0];
    }


    /**
     * 计算两个点之间的时间
     *
     * @param current 当前点
     * @param last    上一个点
     * @return 时间间隔，单位：毫秒
     */
    public static long timeBetween(@NonNull TrackPointModel current, @NonNull TrackPointModel last) {
        return current.time - last.time;
    }

    public static long timeBetween(@NonNull RunPaths current, @NonNull RunPaths last) {
        return current.time - last.time;
    }

    /**
     * 计算两个点之间的步数
     *
     * @param current 当前点
     * @param last    上一个点
     * @return 步数
     */
    public static long stepBetween(@NonNull TrackPointModel current, @NonNull TrackPointModel last) {
        return current.step - last.step;
    }

    /**
     * 判断两个点是否一样
     *
     * @param current 当前点
     * @param last    上一个点
     * @return true or false
     */
    public static boolean isSame(@NonNull TrackPointModel current, @NonNull TrackPointModel last) {
        // Exact double comparison, so only identical coordinates count as the same point.
        return current.latitude == last.latitude && current.longitude == last.longitude;
    }

    public static void printRunLog(@Nullable String content) {
        // Logs only when the backdoor print flag is on or the build is a debug build. A null
        // message is dropped.
        if ((SPConfig.getBackdoorConfig().isPrintLog || BuildConfig.DEBUG) && content != null) {
            SLog.i(TAG_RUN + " " + content);
        }
    }

    /** 唤醒步数服务 */
    public static void wakeup() {
        InitializeUtils.initStepService();
    }

    public static void startKeepLive() {
        // Keep-alive runs only when audio playback is configured. stopKeepLive checks the same
        // flag, so the start and stop calls pair up.
        if (RunConfiguration.isPlayAudio()) {
            KeepLive.startM(AppUtils.getContext());
        }
    }

    public static void stopKeepLive() {
        if (RunConfiguration.isPlayAudio()) {
            KeepLive.stopM();
        }
    }
}
