/*
 * Decides which location fix becomes the first point of a run and marks every other fix as a
 * non-starting point. GPS fixes with good accuracy are gathered into a buffer of consistent fixes,
 * and the earliest is chosen once three agree on bearing, speed and timing. A long streak of GPS
 * fixes, a GPS fix of accuracy up to 50 after 30 seconds, or an excellent non-GPS fix after one
 * minute can also decide it. The buffer, the GPS streak counter and the wall-clock start time
 * persist across calls, and confirmFirstPoint clears all three.
 */
package cn.zendarel.component.run.core.type.algorithm;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.run.tool.util.RunUtils;

import java.util.ArrayList;
import java.util.List;

import static cn.zendarel.component.run.tool.util.RunUtils.printRunLog;

public class FirstPointAlgorithm {
    /**
     * 连续GPS定位次数的阈值
     */
    private static final int COUNT_CONTINUOUS_GPS = 8;

    /**
     * 初始点缓存数据队列的大小
     */
    private static final int FIRST_POINT_CACHE_SIZE = 3;
    /**
     * 开始获取初始点的时间
     */
    private Long mStartGetFirstLocationTime;

    /**
     * 初始点缓存数据队列
     */
    private List<TrackPointModel> mFirstPointCache = new ArrayList<>();

    /**
     * 当前GPS定位的连续次数
     */
    private int mContinuousGpsLocationCount;

    /**
     * 可加入初始点缓存的最低精度
     */
    private static final double MIN_ACCURACY_CACHE = 24.0;

    /**
     * 直接使用最新点为初始点的最低精度
     */
    private static final double MIN_ACCURACY_LOW = 50.0;

    /**
     * 连续GPS定位次数足够时，不经缓存直接作为初始点的最低精度
     */
    private static final double MIN_ACCURACY_IGNORE_CACHE = 16.0;

    /**
     * 相邻两个位置，方位角之差的最大值
     */
    private static final double MAX_BEARING_DEFERENCE = 20.0;

    /**
     * Speed limit for the run type, bounding how far apart consecutive buffered fixes may be.
     */
    private double mMaxSpeed;

    public FirstPointAlgorithm(int runType) {
        this.mMaxSpeed = RunUtils.getRunningMaxSpeed(runType);
    }

    /**
     * 获取初始点<br>
     * 1.如果是GPS定位<br>
     * 1.1. 精度小于等于24.0时，加入缓存点（与上一个缓存点方位角、距离或时间差过大则先清空缓存）<br>
     * 1.1.1. 缓存点达到3个，则取第一个缓存点为初始点<br>
     * 1.1.2. 连续GPS定位超过8次且精度小于等于16.0，则直接取该点为初始点<br>
     * 1.2. 精度大于24.0时，已等待30秒以上且精度小于等于50.0，则直接取该点为初始点<br>
     * 2.如果是其他定位<br>
     * 2.1. 当已等待1分钟内时，清空GPS连续定位次数，清空缓存点<br>
     * 2.2. 当已等待1分钟以上时<br>
     * 2.2.1. 精度达到优秀时，则取该点为初始点<br>
     * 2.2.2. 否则当等待时间超过2分钟时，则清空GPS连续定位次数、缓存点和获取初始点时间<br>
     */
    @NonNull
    public TrackPointModel getFirstPoint(@NonNull TrackPointModel trackPointModel) {
        if (mStartGetFirstLocationTime == null) {
            mStartGetFirstLocationTime = System.currentTimeMillis();
            printRunLog("begin get first point,mStartGetFirstLocationTime : " + mStartGetFirstLocationTime);
        }
        int cacheSize = mFirstPointCache.size();
        // The wait is measured on the wall clock since the first call after the last reset, not
        // from the fixes' own times.
        long time = System.currentTimeMillis() - mStartGetFirstLocationTime;
        printRunLog("cache size : " + cacheSize + " | time : " + time);
        if ("gps".equals(trackPointModel.provider)) {
            printRunLog("gps provider");
            // Counts every GPS fix whatever its accuracy; only confirmation and the non-GPS resets
            // below clear it.
            mContinuousGpsLocationCount++;
            if (trackPointModel.accuracy <= MIN_ACCURACY_CACHE) {
                printRunLog("high accuracy");
                if (cacheSize < FIRST_POINT_CACHE_SIZE) {
                    if (cacheSize > 0) {
                        TrackPointModel lastPoint = mFirstPointCache.get(cacheSize - 1);
                        // Compares the smallest angle between the two bearings. For example, 170 and
                        // 190 give a difference of 20, and 10 and 350 give 20 as well.
                        double deference = Math.abs((((double) lastPoint.bearing - (double) trackPointModel.bearing) % 360.0 + 540.0) % 360.0 - 180.0);

                        long timeBetween = RunUtils.timeBetween(trackPointModel, lastPoint);
                        //位置距离
                        double distance = RunUtils.distanceBetween(trackPointModel, lastPoint);
                        //正常的移动距离
                        double maxDistance = mMaxSpeed * timeBetween / 1000.0;
                        printRunLog("distance : " + distance + "|maxDistance : " + maxDistance + " |  timeBetween : " + timeBetween + " | bearingBetween : " + deference);
                        // A fix with the same or an earlier time than the last buffered fix is
                        // ignored entirely, neither clearing nor joining the buffer.
                        if (timeBetween > 0) {
                            // A turn over 20 degrees, a jump beyond max speed or a gap over 6000
                            // ms means the fixes are not one steady track, so the buffer restarts
                            // with this fix.
                            if (deference > MAX_BEARING_DEFERENCE || distance > maxDistance || timeBetween > 6000L) {
                                mFirstPointCache.clear();
                                printRunLog("clear cache");
                            }
                            mFirstPointCache.add(trackPointModel);
                            printRunLog("add point");
                        }
                    } else {
                        mFirstPointCache.add(trackPointModel);
                        printRunLog("add first point");
                    }
                }
                // Confirms the earliest of three consistent fixes, not the current one; with three
                // fixes 2000 ms apart on bearings 90, 95 and 100 the first is returned, a
                // different object than the caller passed in.
                if (mFirstPointCache.size() == FIRST_POINT_CACHE_SIZE) {
                    printRunLog("confirm first point");
                    return confirmFirstPoint(mFirstPointCache.get(0));
                } else if (mContinuousGpsLocationCount > COUNT_CONTINUOUS_GPS && trackPointModel.accuracy <= MIN_ACCURACY_IGNORE_CACHE) {
                    printRunLog("confirm first point,mContinuousGpsLocationCount : " + mContinuousGpsLocationCount);
                    return confirmFirstPoint(trackPointModel);
                }
            } else {
                printRunLog("low accuracy");
                if (time > 30 * 1000 && trackPointModel.accuracy <= MIN_ACCURACY_LOW) {
                    printRunLog("use low accuracy point,accuracy : " + trackPointModel.accuracy);
                    return confirmFirstPoint(trackPointModel);
                }
            }
        } else {
            printRunLog("other provider");
            // Within the first minute a non-GPS fix breaks the GPS streak and empties the buffer.
            if (time <= 60 * 1000) {
                printRunLog("1 minutes later,clear");
                mContinuousGpsLocationCount = 0;
                mFirstPointCache.clear();
            } else {
                if (trackPointModel.accuracy <= GpsState.EXCELLENT.getMaxAccuracy()) {
                    printRunLog("use other provider as first point");
                    return confirmFirstPoint(trackPointModel);
                } else if (time > 2 * 60 * 1000) {
                    printRunLog("2 minutes later,reset");
                    mContinuousGpsLocationCount = 0;
                    mFirstPointCache.clear();
                    mStartGetFirstLocationTime = null;
                }
            }
        }
        // Any fix not chosen goes back marked as neither first nor running.
        trackPointModel.type = 513;
        trackPointModel.isFirst = false;
        trackPointModel.isRunning = false;
        return trackPointModel;
    }

    @NonNull
    private TrackPointModel confirmFirstPoint(@NonNull TrackPointModel trackPointModel) {
        // Clears all shared state so the next call starts a new search.
        mFirstPointCache.clear();
        mStartGetFirstLocationTime = null;
        mContinuousGpsLocationCount = 0;
        trackPointModel.type = 512;
        trackPointModel.isFirst = true;
        trackPointModel.isRunning = true;
        return trackPointModel;
    }
}
