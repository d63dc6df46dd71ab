/*
 * Filters a stream of location points for drift by holding them in two buffers and releasing them
 * in batches. Points close enough to a running weighted position join buffer 1. The first point
 * too far from it opens buffer 2, which then tracks its own weighted position. A batch is released
 * when either buffer reaches four points or the cache time runs out, and rejected points go to the
 * optional callback and are dropped. All state lives in the two buffers, their weighted points and
 * the start time, and every release goes through getCachedPoints, which resets all of it for the
 * next batch.
 */
package cn.zendarel.component.run.core.type.algorithm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.library.base.util.contract.Callback;

import java.util.ArrayList;
import java.util.List;

import static cn.zendarel.component.run.core.RunConfiguration.getLocationCacheTime;
import static cn.zendarel.component.run.tool.util.RunUtils.printRunLog;

public class FiltrateAlgorithm {
    /**
     * 上一个点的权重值
     */
    private static final double WEIGHT_LAST = 0.2;

    /**
     * 刚刚获取的当前定位点的权重值
     */
    private static final double WEIGHT_CURRENT = 0.8;

    /**
     * 缓存过滤点的最大容量
     */
    private static final int FILTRATE_POINT_CACHE_SIZE = 4;

    /**
     * GPS 精度误差
     */
    private static final int ACCURACY_DEVIATION = 16;

    /**
     * 开始过滤点的时间
     */
    private Long mStartFiltrateLocationTime;

    /**
     * 过滤点的缓存队列1
     */
    private List<TrackPointModel> mFiltratePointCache1 = new ArrayList<>();
    /**
     * 加权点1
     */
    private TrackPointModel mWeightPoint1;

    /**
     * 过滤点的缓存队列2
     */
    private List<TrackPointModel> mFiltratePointCache2 = new ArrayList<>();
    /**
     * 加权点2
     */
    private TrackPointModel mWeightPoint2;

    /**
     * 过滤掉无效点的监听器
     */
    private Callback<List<TrackPointModel>> mPointsFilteredCallback;

    /**
     * 当前跑步类型的最大速度
     */
    private double mMaxSpeed;

    public FiltrateAlgorithm(int runType) {
        // Reads the speed limit for the run type once; every distance bound below scales it by the
        // elapsed seconds.
        this.mMaxSpeed = RunUtils.getRunningMaxSpeed(runType);
    }

    /**
     * 使用加权平均法过滤无效点
     *
     * @param trackPointModel 需要过滤的点
     * @return 过滤后的队列数据，否则返回null
     */
    @Nullable
    public List<TrackPointModel> filtratePoint(@NonNull TrackPointModel trackPointModel) {
        // The start time comes from the wall clock on the first point after each reset, while the
        // timeout test compares it with the point's own time field.
        if (mStartFiltrateLocationTime == null) {
            mStartFiltrateLocationTime = System.currentTimeMillis();
            printRunLog("begin filtrate point,mStartFiltrateLocationTime : " + mStartFiltrateLocationTime);
        } else if (trackPointModel.time - mStartFiltrateLocationTime > getLocationCacheTime()) {
            // Once a point arrives later than the cache time after the start, the whole batch is
            // released unfiltered together with this point, and the reset means the next point
            // starts a new batch.
            printRunLog("timeout,return cache points : " + (trackPointModel.time - mStartFiltrateLocationTime));
            List<TrackPointModel> points = getCachedPoints();
            points.add(trackPointModel);
            return points;
        }
        //1.如果等待队列1为空，则先添加到等待队列1
        if (mFiltratePointCache1.isEmpty()) {
            // Buffer 1 is empty only at the start of a batch, so the point is accepted as is; its
            // position is copied into a separate object so the averaging below never changes the
            // stored point.
            mWeightPoint1 = new TrackPointModel();
            mWeightPoint1.latitude = trackPointModel.latitude;
            mWeightPoint1.longitude = trackPointModel.longitude;
            mWeightPoint1.time = trackPointModel.time;
            mFiltratePointCache1.add(trackPointModel);
            printRunLog("cache1 is empty,all point");
        }
        //2.如果等待队列1不为空，且等待队列2为空，则和等待队列1中的数据进行对比，看距离是否在速度范围内
        else if (mWeightPoint2 == null) {
            printRunLog("weight2  is null");

            // Distance is measured against the weighted position, not the last raw point, and the
            // bound adds 16 for GPS error, so a max speed of 5 per second over 3000 ms gives 5 × 3
            // + 16 = 31.
            long timeBetween = trackPointModel.time - mWeightPoint1.time;
            double distance = RunUtils.distanceBetween(trackPointModel, mWeightPoint1);
            double maxDistance = mMaxSpeed * timeBetween / 1000.0 + ACCURACY_DEVIATION;
            printRunLog("distance : " + distance + "|maxDistance : " + maxDistance + " |  time : " + timeBetween);
            //2.1. 距离距离在速度范围内，则添加到等待队列1，更新加权点1
            if (!(distance > maxDistance)) {
                printRunLog("distance is normal,add point to cache1,update weight1");
                mFiltratePointCache1.add(trackPointModel);
                // Each accepted point pulls the weighted position 80 percent of the way toward
                // itself, e.g. a latitude of 30.00 and a new 30.10 give 30.08, which damps
                // single-fix jitter.
                mWeightPoint1.latitude = mWeightPoint1.latitude * WEIGHT_LAST + trackPointModel.latitude * WEIGHT_CURRENT;
                mWeightPoint1.longitude = mWeightPoint1.longitude * WEIGHT_LAST + trackPointModel.longitude * WEIGHT_CURRENT;
                mWeightPoint1.time = trackPointModel.time;
                //判断等待队列1是否已满，如果等待队列1已满，返回等待队列1的数据，并且清空相关的队列和加权点，相当于过滤了等待队列2中的数据
                if (mFiltratePointCache1.size() == FILTRATE_POINT_CACHE_SIZE) {
                    printRunLog("return cache1");
                    return getCachedPoints();
                }
            }
            //2.2.  距离距离超出速度范围，可能是漂点,将该点添加到等待队列2中
            else {
                // The outlying point is not discarded yet; it starts buffer 2 so later points can
                // show whether it was drift or a real jump.
                mWeightPoint2 = new TrackPointModel();
                mWeightPoint2.latitude = trackPointModel.latitude;
                mWeightPoint2.longitude = trackPointModel.longitude;
                mWeightPoint2.time = trackPointModel.time;
                mFiltratePointCache2.add(trackPointModel);
                printRunLog("distance is too large,add point to cache2");
            }
        }
        //3.如果点同时存在于等待队列1和等待队列2,则判断最新的点是否在等待队列2的距离范围内
        else {
            printRunLog("weight2  is not null");

            // Unlike the buffer 1 test this bound has no 16 allowance, so at speed 5 a point 3000
            // ms later may be at most 15 away.
            long timeBetween = trackPointModel.time - mWeightPoint2.time;
            double distance = RunUtils.distanceBetween(trackPointModel, mWeightPoint2);
            double maxDistance = mMaxSpeed * timeBetween / 1000.0;
            printRunLog("distance : " + distance + "|maxDistance : " + maxDistance + " |  timeBetween : " + timeBetween);
            //3.1. 距离距离在速度范围内，则添加到等待队列2，更新加权点2
            if (!(distance > maxDistance)) {
                printRunLog("distance is normal,add point to cache2,update weight2");
                mFiltratePointCache2.add(trackPointModel);
                mWeightPoint2.latitude = mWeightPoint2.latitude * WEIGHT_LAST + trackPointModel.latitude * WEIGHT_CURRENT;
                mWeightPoint2.longitude = mWeightPoint2.longitude * WEIGHT_LAST + trackPointModel.longitude * WEIGHT_CURRENT;
                mWeightPoint2.time = trackPointModel.time;
                //判断等待队列2是否已满，已满则判断等待队列1与等待队列2是否有接近
                if (mFiltratePointCache2.size() == FILTRATE_POINT_CACHE_SIZE) {
                    //判断等待队列1的最后一个点是否与等待队列2的第一个点接近,如果已经不接近，则清空等待队列1，并将数据回调出去
                    if (mFiltratePointCache1.size() > 1) {
                        // Runs only when buffer 1 holds at least two points, comparing its last
                        // raw point with buffer 2's first raw point over the time between them.
                        TrackPointModel lastPoint1 = mFiltratePointCache1.get(mFiltratePointCache1.size() - 1);
                        TrackPointModel firstPoint2 = mFiltratePointCache2.get(0);
                        long timeBetween2 = firstPoint2.time - lastPoint1.time;
                        double distance2 = RunUtils.distanceBetween(firstPoint2, lastPoint1);
                        double maxDistance2 = mMaxSpeed * timeBetween2 / 1000.0;
                        // If buffer 2 could not be reached from buffer 1 at max speed, buffer 1
                        // counts as the drift and only buffer 2 is returned; otherwise both come
                        // back in arrival order.
                        if (distance2 > maxDistance2) {
                            printRunLog("cache1 invalid,clean");
                            if (mPointsFilteredCallback != null) {
                                printRunLog("callback invalid points");
                                mPointsFilteredCallback.callback(mFiltratePointCache1);
                            }
                            mFiltratePointCache1.clear();
                        }
                    }
                    //返回两个等待队列中的全部点，并重置过滤状态
                    printRunLog("return all");
                    return getCachedPoints();
                }
            }
            //3.2. 距离距离超出速度范围，可能是等待队列中出现了漂点,将等待队列2回调回去并清空，以最新的点作为加权点2，并添加到等待队列2
            else {
                // A point too far from buffer 2's weighted position drops all of buffer 2 but
                // keeps buffer 1, and the new point restarts buffer 2 reusing the existing
                // weighted point object.
                printRunLog("cache2 invalid,clean");
                if (mPointsFilteredCallback != null) {
                    printRunLog("callback invalid points");
                    mPointsFilteredCallback.callback(mFiltratePointCache2);
                }
                mFiltratePointCache2.clear();
                mWeightPoint2.latitude = trackPointModel.latitude;
                mWeightPoint2.longitude = trackPointModel.longitude;
                mWeightPoint2.time = trackPointModel.time;
                mFiltratePointCache2.add(trackPointModel);
                printRunLog("distance is too large,clear cache2,add point to cache2");
            }
        }
        // Null means the point is held in a buffer and nothing is released yet.
        return null;
    }

    /**
     * Copies buffer 1 then buffer 2 into a new list before reset clears them, so the caller keeps
     * the points.
     */
    private List<TrackPointModel> getCachedPoints() {
        List<TrackPointModel> result = new ArrayList<>();
        result.addAll(mFiltratePointCache1);
        result.addAll(mFiltratePointCache2);
        reset();
        return result;
    }

    /**
     * 检测当前是否有缓存的点
     *
     * @param forceCheck 为true时不论是否超时都返回缓存的点
     * @return 缓存的点，未超时且非强制检测时返回null
     */
    public List<TrackPointModel> checkCachedPoints(boolean forceCheck) {
        // Uses the wall clock, so a batch can be released when no new point arrives; a forced call
        // returns a list, possibly empty, even when no batch has started.
        if (forceCheck || (mStartFiltrateLocationTime != null && System.currentTimeMillis() - mStartFiltrateLocationTime > getLocationCacheTime())) {
            printRunLog("check cached points");
            return getCachedPoints();
        }
        return null;
    }

    public int getCachedPointsCount() {
        return mFiltratePointCache1.size() + mFiltratePointCache2.size();
    }

    /**
     * The start time is cleared too, so the next filtered point opens a new timing window.
     */
    private void reset() {
        mFiltratePointCache1.clear();
        mWeightPoint1 = null;
        mFiltratePointCache2.clear();
        mWeightPoint2 = null;
        mStartFiltrateLocationTime = null;
    }

    /**
     * Optional; when unset, rejected points are dropped without notice.
     */
    public void setPointsFilteredCallback(Callback<List<TrackPointModel>> pointsFilteredCallback) {
        this.mPointsFilteredCallback = pointsFilteredCallback;
    }
}
