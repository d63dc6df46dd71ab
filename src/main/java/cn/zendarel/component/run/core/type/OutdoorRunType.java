/*
 * Turns location fixes into a saved track and mileage for an outdoor run, and falls back on step
 * counting when fixes stop. The constructor registers a forever observer on the shared
 * current-location stream, and each fix is handed through postRunnable to one reused
 * LocationChangedRunnable. That runnable tags, filters and saves points, adds distance through the
 * base class and publishes the latest point. The per-second hooks enter pedometer mode, add
 * step-based mileage, restart the location source and flush points the filter has cached. The
 * runnable and the timer hooks share the last point, the last fix time, the pedometer flag and the
 * restore start time.
 */
package cn.zendarel.component.run.core.type;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.databases.ShanpaoDatabase;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.continuous.IContinuousLocation;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.run.core.RunConfiguration;
import cn.zendarel.component.run.core.data.TenSecondData;
import cn.zendarel.component.run.core.type.algorithm.FiltrateAlgorithm;
import cn.zendarel.component.run.core.type.algorithm.FirstPointAlgorithm;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.Callback;

import java.util.List;

/**
 * 户外跑
 */

public class OutdoorRunType extends AbstractRunType {
    //gps信号弱
    private static final float MIN_ACCURACY_GPS = 60f;
    /**
     * Accuracy limit for GPS fixes that arrive after a gap longer than the location cache time.
     */
    private static final float MIN_ACCURACY_GPS_LONG_TIME = 120f;
    //wifi信号弱
    private static final float MIN_ACCURACY_WIFI = 50f;
    //GPS 上一个点
    private TrackPointModel mLastTrackPointModel;
    //上一次GPS时间
    private long mLastLocationTime;

    /**
     * Created on the first fix and then reused, so the filter and first-point state it holds carry
     * over from fix to fix.
     */
    private LocationChangedRunnable mLocationChangedRunnable;
    //是否使用计步器补点模式
    private boolean mIsPedometerMode = false;

    /**
     * Registered with observeForever in the constructor and removed only in stop.
     */
    private Observer<SPLocation> mLocationObserver;

    /**
     * Set by restore when an earlier valid point exists. While it is non-null, the next accepted
     * fix skips the filter and is measured against that point. It is cleared by that fix or after
     * 15 s.
     */
    private Long mStartRestoreTime;

    /**
     * Re-entry guard for restartLocation.
     */
    private volatile boolean isRestartGps;

    /**
     * Reset by every processed fix. Each restart raises it, which widens the silence needed before
     * the next restart.
     */
    private int mRestartCount;

    private IContinuousLocation mContinuousLocation;

    public OutdoorRunType() {
        // Null fixes are dropped, and so are fixes that arrive while GPS is turned off in the run
        // configuration.
        mLocationObserver = location -> {
            if (location != null && RunConfiguration.isOpenGps()) {
                if (mLocationChangedRunnable == null) {
                    mLocationChangedRunnable = new LocationChangedRunnable(location);
                } else {
                    mLocationChangedRunnable.setLocation(location);
                }
                postRunnable(mLocationChangedRunnable);
            }
        };
        // May be null; each use checks for it.
        mContinuousLocation = SPLocationManager.get().getContinuousLocation();
        SPLocationManager.get().getLocationViewModel().getObservableCurrentLocation().observeForever(mLocationObserver);
    }

    /**
     * @return 跑步类型
     */
    @Override
    int getRunType() {
        // Run type code that is also passed to both point algorithms.
        return 1;
    }

    /**
     * 处理GPS点
     */
    private class LocationChangedRunnable implements Runnable {

        private SPLocation spLocation;
        private Callback<List<TrackPointModel>> callback;

        private FirstPointAlgorithm firstPointAlgorithm;
        private FiltrateAlgorithm filtrateAlgorithm;

        private LocationChangedRunnable(@NonNull SPLocation spLocation) {
            // Receives the points the filter rejects; each is tagged 517 and reported, then all
            // are saved in one batch.
            callback = list -> {
                if (list != null && !list.isEmpty()) {
                    for (TrackPointModel trackPointModel : list) {
                        trackPointModel.type = 517;
                        sendUnusualGpsEvent(trackPointModel);
                    }
                    RunDataRepository.getRunDao().saveAll(ShanpaoDatabase.class, list);
                }
            };
            this.spLocation = spLocation;
            // Built once per runnable, so the first-point search and the filter cache persist
            // across fixes.
            firstPointAlgorithm = new FirstPointAlgorithm(getRunType());
            filtrateAlgorithm = new FiltrateAlgorithm(getRunType());
            filtrateAlgorithm.setPointsFilteredCallback(callback);
        }

        private void setLocation(@NonNull SPLocation spLocation) {
            this.spLocation = spLocation;
        }

        @Override
        public void run() {
            try {
                // Without a run, or in state 0, the fix is ignored and mLastLocationTime is left
                // unchanged, so the silence timer keeps counting.
                if (mRunModel == null || mRunModel.runState == 0) {
                    return;
                }
                // A fix has arrived, so the restart backoff is reset and the time is stamped for
                // onTimeChanged's gap check.
                mRestartCount = 0;
                mLastLocationTime = System.currentTimeMillis();
                TrackPointModel trackPointModel = new TrackPointModel();
                trackPointModel.setLocation(spLocation);
                trackPointModel.runId = mRunModel.runId;
                // The step snapshot stored on the point later serves as the baseline for step
                // increments.
                trackPointModel.step = mStepInfo.step;
                switch (mRunModel.runState) {
                    case 1:
                    case 2:
                        // 上个点已存在
                        if (mLastTrackPointModel != null && mLastTrackPointModel.isRunning) {
                            // 重复的点
                            if (mLastTrackPointModel.time == trackPointModel.time
                                    || (trackPointModel.latitude == mLastTrackPointModel.latitude && trackPointModel.longitude == mLastTrackPointModel.longitude)) {
                                // Repeats are saved and reported, but mLastLocationTime is set
                                // back to the last point's record time, so the pedometer fallback
                                // and restarts still trigger as if no fix came.
                                trackPointModel.type = 516;
                                trackPointModel.save();
                                sendUnusualGpsEvent(trackPointModel);
                                // 记录时间以备重启
                                mLastLocationTime = mLastTrackPointModel.recordTime;
                            } else {
                                // 精度过低，不判断上传
                                float accuracy;
                                // 两个点的时间差小于缓存有效的的点
                                if (spLocation.getTime() - mLastTrackPointModel.time <= RunConfiguration.getLocationCacheTime()) {
                                    // Within the cache time a GPS fix needs accuracy of at most
                                    // 60. After a longer gap up to 120 is accepted, so a fix with
                                    // accuracy 80 passes only after a long gap.
                                    accuracy = MIN_ACCURACY_GPS;
                                } else {
                                    accuracy = MIN_ACCURACY_GPS_LONG_TIME;
                                }
                                // Type 5 fixes use the 50 limit and type 1 fixes use the
                                // time-based limit; other types are not checked.
                                if ((spLocation.getLocationType() == 5 && spLocation.getAccuracy() > MIN_ACCURACY_WIFI)
                                        || spLocation.getLocationType() == 1 && spLocation.getAccuracy() > accuracy) {
                                    trackPointModel.type = 515;
                                    trackPointModel.save();
                                    sendUnusualGpsEvent(trackPointModel);
                                    // 直接更新时间
                                    mLastLocationTime = mLastTrackPointModel.recordTime;
                                    // Rejected here, before the filter, so the point does not
                                    // become the last point.
                                    return;
                                }
                                // 经历了app重启
                                if (mStartRestoreTime != null) {
                                    // First good fix after a restore: the filter is bypassed and
                                    // the distance is measured from the point reloaded in restore.
                                    RunUtils.printRunLog("restore,have new point");
                                    trackPointModel.type = 512;
                                    trackPointModel.isRunning = true;
                                    // 计算点之间的距离，判断是否合法
                                    Double distance = compareLocation(trackPointModel, mLastTrackPointModel);
                                    // mStartRestoreTime stays set, so later fixes retry this
                                    // branch until the 15 s window ends.
                                    if (distance == null) {
                                        trackPointModel.type = 518;
                                        trackPointModel.save();
                                        sendUnusualGpsEvent(trackPointModel);
                                        return;
                                    }
                                    // 计步器数据
                                    long incrementStep = getIncrementStep(mRunModel.lastStep);
                                    // 计步器距离
                                    double compensationDistance = incrementStep * mStepLength;
                                    mRunModel.compensationMileage = compensationDistance;
                                    // 有效距离，使用计步器补点和GPS点之间大的值
                                    double validDistance;
                                    // Credits the larger of the GPS distance and the step-based
                                    // distance. With a step length of 0.8, 40 steps give 32 m, so
                                    // a 50 m GPS distance wins.
                                    if (mRunModel.compensationMileage < distance) {
                                        validDistance = distance;
                                    } else {
                                        validDistance = mRunModel.compensationMileage;
                                    }
                                    // 重置计步器补点距离、上次补点步数、本次步数、更新时间
                                    mRunModel.compensationMileage = 0;
                                    mRunModel.lastStep = mStepInfo.step;
                                    mRunModel.step += incrementStep;
                                    mRunModel.stepUpdateTime = mLastLocationTime;
                                    // 被杀，不统计时间
                                    if (mRunModel.lastBeKilledTime > 0) {
                                        // Adds the span up to the restore start, measured from the
                                        // kill time when one was recorded and otherwise from the
                                        // last calculation time.
                                        mRunModel.duration += (mStartRestoreTime - mRunModel.lastBeKilledTime);
                                    } else {
                                        mRunModel.duration += (mStartRestoreTime - mRunModel.lastCalculateTime);
                                    }
                                    mRunModel.lastBeKilledTime = 0;
                                    // The point must become the last point before
                                    // setCurrentLocation so that this point is the one published
                                    // and saved on the run.
                                    mLastTrackPointModel = trackPointModel;
                                    setCurrentLocation();
                                    addMileage(validDistance, incrementStep, true, true);
                                    trackPointModel.save();
                                    // Cleared so that later fixes go through the filter again.
                                    mStartRestoreTime = null;
                                } else {
                                    List<TrackPointModel> targetList = filtrateAlgorithm.filtratePoint(trackPointModel);
                                    dealPoints(targetList);
                                }
                            }
                            // 不存在第一个点
                        } else {
                            // 有潜在第一个点
                            TrackPointModel pendingFirstTrackPoint = firstPointAlgorithm.getFirstPoint(trackPointModel);
                            if (pendingFirstTrackPoint.isFirst) {
                                saveAltitude(pendingFirstTrackPoint);
                                mLastTrackPointModel = pendingFirstTrackPoint;
                                mLastTrackPointModel.isFirst = true;
                                mLastTrackPointModel.isRunning = true;
                                mLastTrackPointModel.type = 512;
                                setCurrentLocation();
                            } else {
                                sendUnusualGpsEvent(pendingFirstTrackPoint);
                            }
                            pendingFirstTrackPoint.save();
                        }
                        break;
                    case 3:
                        // In state 3 the fix becomes a non-running last point, so the next fix in
                        // a running state is treated as a fresh start.
                        mLastTrackPointModel = trackPointModel;
                        mLastTrackPointModel.type = 514;
                        mLastTrackPointModel.isRunning = false;
                        mLastTrackPointModel.save();
                        if (!isPausing()) {
                            mRunModel.trackPointModel = mLastTrackPointModel;
                            mMessageSender.sendLocation();
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed, so one bad fix does not stop later fixes.
                SLog.e(e);
            }
        }

        /**
         * 处理点数据
         */
        private void dealPoints(List<TrackPointModel> points) {
            // Sums the distances of the filtered points and credits them in one addMileage call.
            // The first valid point measured while in pedometer mode ends that mode and settles
            // the step-based distance.
            if (points != null && !points.isEmpty()) {
                double sumDistance = 0;
                long stepIncrement = 0;
                for (TrackPointModel trackPointModel : points) {
                    // 没有异常
                    trackPointModel.type = 512;
                    trackPointModel.isRunning = true;
                    // The last point is not running, so this point starts a new segment and adds
                    // no distance.
                    if (!mLastTrackPointModel.isRunning) {
                        // 本次第一个点,不计算距离
                        saveAltitude(trackPointModel);
                        trackPointModel.isFirst = true;
                    } else {
                        saveAltitude(trackPointModel);
                        Double distance = compareLocation(trackPointModel, mLastTrackPointModel);
                        // 点不合法，跳过，不更新计步器
                        if (distance == null) {
                            trackPointModel.type = 518;
                            trackPointModel.save();
                            sendUnusualGpsEvent(trackPointModel);
                            // A point that fails the speed check is skipped and does not become
                            // the last point.
                            continue;
                        }
                        // 是计步器模式
                        if (mIsPedometerMode) {
                            RunUtils.printRunLog("deal location,is pedometer mode");
                            // 退出计步器模式
                            mIsPedometerMode = false;
                            // 增加补点距离
                            mRunModel.compensationMileage += getIncrementStep(mRunModel.lastStep) * mStepLength;
                            // gps距离大于计步器补点， 补点移动时间
                            if (mRunModel.compensationMileage < distance) {
                                RunUtils.printRunLog("deal location,is pedometer mode,distance between : " + distance + " , compensation mileage" + mRunModel.compensationMileage);
                                double offset = distance - mRunModel.compensationMileage;
                                long supplementTime = (long) ((offset / 1000d + 1) * 2000d);
                                if (mRunModel.getCurrentTime() - mRunModel.lastCalculateTime < supplementTime) {
                                    mRunModel.lastCalculateTime = mRunModel.getCurrentTime() - supplementTime;
                                }
                                sumDistance += offset;
                            }
                            // Flushes the step-based distance plus any GPS excess, with a step
                            // count derived back from the compensation distance.
                            addMileage(sumDistance, (long) (mRunModel.compensationMileage / mStepLength), true, mIsFinishing);
                            // 重置累计补点里程
                            mRunModel.compensationMileage = 0;
                            sumDistance = 0;
                        } else {
                            sumDistance += distance;
                            // Keeps the step snapshot of the first measured point as the baseline;
                            // getIncrementStep later turns it into steps taken since then.
                            if (stepIncrement == 0) {
                                stepIncrement = trackPointModel.step;
                            }
                        }
                    }
                    // Every point that is kept, including a segment start, becomes the base for
                    // the next distance.
                    mLastTrackPointModel = trackPointModel;
                    mRunModel.trackPointModel = mLastTrackPointModel;
                }
                if (stepIncrement > 0) {
                    // The pedometer is processed before the increment is computed from the
                    // baseline.
                    dealPedometer(true);
                    stepIncrement = getIncrementStep(stepIncrement);
                }
                addMileage(sumDistance, stepIncrement, false, mIsFinishing);
                setCurrentLocation();
                RunDataRepository.getRunDao().saveAll(ShanpaoDatabase.class, points);
            }
        }

        /**
         * 设置当前点
         */
        private void setCurrentLocation() {
            mRunModel.trackPointModel = mLastTrackPointModel;
            mMessageSender.sendLocation();
            mRunModel.save();
        }

        /**
         * 比较{@param trackPointModel2}和{@param trackPointModel1}的点距离
         *
         * @param trackPointModel1 待比较点
         * @param trackPointModel2 基准点
         * @return 距离相对于上一个点的距离, null 不合法的点
         */
        private Double compareLocation(@NonNull TrackPointModel trackPointModel1, @NonNull TrackPointModel trackPointModel2) {
            // Rejects any jump faster than 15 per second of the gap: points 10 s apart allow under
            // 150. A zero or negative time gap always returns null.
            double distance = RunUtils.distanceBetween(trackPointModel1, trackPointModel2);
            double timeBetween = trackPointModel1.time - trackPointModel2.time;
            // 两点时间差内允许的最大距离（每秒15米）
            double maxDistance = 15.0 * timeBetween / 1000.0;
            if (distance < maxDistance) {
                return distance;
            }
            return null;
        }

        private int getCachedPointsCount() {
            return filtrateAlgorithm.getCachedPointsCount();
        }

        /**
         * Force-ending makes the filter release its cache. Released points are processed only in
         * states 1, 2 or 3.
         */
        private void checkCachedPoints(boolean isForceEnd) {
            List<TrackPointModel> targetList = filtrateAlgorithm.checkCachedPoints(isForceEnd);
            if ((mRunModel.runState == 1 || mRunModel.runState == 2 || mRunModel.runState == 3) && (targetList != null && !targetList.isEmpty())) {
                dealPoints(targetList);
            }
        }

        private void saveAltitude(TrackPointModel trackPointModel) {
            mRunModel.sumAltitude += trackPointModel.altitude;
            mRunModel.altitudeCount++;
        }

        /**
         * 发送异常点事件
         */
        private void sendUnusualGpsEvent(@NonNull TrackPointModel trackPointModel) {
            // Reports the point's type code and its string form as event 003005.
            EventAgent.onEvent("003005")
                    .put("type", String.valueOf(trackPointModel.type))
                    .put("location", trackPointModel.toString())
                    .save();
        }

    }

    /**
     * 每一秒定时
     */
    @Override
    void onTimeChanged() {
        // When no fix has come for longer than the intervene time, which depends on whether a
        // first point exists, and the filter holds no points, the first tick enters pedometer mode
        // from a step baseline. Later ticks try a restart, and after 120 s of silence the device
        // is woken and the backoff reset.
        long gpsSpaceOfTime = System.currentTimeMillis() - mLastLocationTime;
        if (RunConfiguration.getInterveneCompensationTime(mLastTrackPointModel != null) < gpsSpaceOfTime && (mLocationChangedRunnable == null || mLocationChangedRunnable.getCachedPointsCount() == 0)) {
            RunUtils.printRunLog("use pedometer");
            if (!mIsPedometerMode) {
                mIsPedometerMode = true;
                if (mLastTrackPointModel == null) {
                    mRunModel.compensationStep = mStepInfo.step;
                } else {
                    mRunModel.compensationStep = mLastTrackPointModel.step;
                }
                mRunModel.compensationMileage = 0;
            } else {
                restartLocation();
                // 长时间无定位，唤醒并重置重启计数
                if (gpsSpaceOfTime > 120000) {
                    RunUtils.wakeup();
                    mRestartCount = 0;
                    mLastLocationTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * 计步器模式下计算增量
     */
    @Override
    void addStepMileage(long step, long timeSpace, boolean needTransform) {
        // Adds step-based mileage only in pedometer mode. The first call after entering that mode
        // derives steps from compensationStep and scales them by the share of time since the last
        // point. For example, 6000 of 10000 ms gives 0.6, so 50 steps become 30.
        if (mIsPedometerMode) {
            // 计算补点步数
            if (0 < mRunModel.compensationStep) {
                double transformScale;
                step = getIncrementStep(mRunModel.compensationStep);
                if (mLastTrackPointModel == null) {
                    timeSpace = mRunModel.getCurrentTime() - mRunModel.getStartTime();
                    RunUtils.printRunLog("add step mileage(has not first point) : " + timeSpace);
                } else {
                    timeSpace = mRunModel.getCurrentTime() - mLastTrackPointModel.recordTime;
                    transformScale = (mRunModel.getCurrentTime() - mStepInfo.timeStamp);
                    transformScale = timeSpace / transformScale;
                    if (transformScale > 0 && transformScale < 1) {
                        step = (long) (step * transformScale);
                    }
                    RunUtils.printRunLog("add step mileage : " + timeSpace + " , " + step);
                }
                mRunModel.compensationStep = 0;
            }
            double distance = step * mStepLength;
            RunUtils.printRunLog("add step mileage : " + distance);
            // distance*1000/timeSpace must be at most 7. A zero timeSpace with positive distance
            // gives infinity, which fails the check.
            if (0 < distance && checkSpeed((distance * 1000) / timeSpace)) {
                mRunModel.compensationMileage += distance;
                addMileage(distance, step, false, needTransform);
            }
        }
    }

    /**
     * 每秒定时
     */
    @Override
    void onTimeChangedWhenRunning() {
        // While a restore is pending the pedometer is not processed; the pending restore is
        // dropped after 15 s.
        if (mStartRestoreTime == null) {
            dealPedometer(false);
        } else {
            if (System.currentTimeMillis() - mStartRestoreTime > 15 * 1000) {
                mStartRestoreTime = null;
            }
        }
        // 计算分钟数据
        if (mMinuteData.onTimeChanged(false) && mContinuousLocation != null) {
            EventAgent.onEvent("005001")
                    .setMap(mContinuousLocation.statisticsLocationInfo())
                    .save();
        }
        // 10秒检查计算一次
        mTenSecondData.onTimeChanged(false);
        // 检查缓存的点
        if (mLocationChangedRunnable != null) {
            // Lets the filter release cached points on each running tick.
            mLocationChangedRunnable.checkCachedPoints(false);
        }
    }

    /**
     * 计算统计缓存数据
     */
    @Override
    void calculateCacheData() {
        if (mLocationChangedRunnable != null) {
            // Forces out every cached point before the statistics are computed.
            mLocationChangedRunnable.checkCachedPoints(true);
        }
        if (3 == mRunModel.runState) {
            // In state 3 the last points are marked not running, so the next accepted fix starts a
            // new segment.
            if (mRunModel.trackPointModel != null) {
                mRunModel.trackPointModel.isRunning = false;
            }
            if (mLastTrackPointModel != null) {
                mLastTrackPointModel.isRunning = false;
                mLastTrackPointModel.save();
            }
        }
    }

    /**
     * 判断在当前平均速度下是否合法
     *
     * @param avgSpeed 速度为复核
     */
    @Override
    boolean checkSpeed(double avgSpeed) {
        // Average speed limit of 7 per second for runs.
        return 7.0 >= avgSpeed;
    }

    @Override
    double getMaxActualSpeed() {
        // Maximum actual speed used by the base class.
        return 11.11;
    }

    @Override
    public void checkRun() {
        super.checkRun();
        // Checking a run also tries a restart, subject to the same backoff.
        restartLocation();
    }

    @Override
    public void restore() {
        super.restore();
        // Reloads the last valid point of this run. In state 3 nothing else is restored; otherwise
        // pedometer mode is on until GPS returns.
        mLastTrackPointModel = mRunDao.getLastValidTrackPoint(mRunModel.runId);
        RunUtils.printRunLog("last point : " + (mLastTrackPointModel == null ? null : mLastTrackPointModel.toString()));
        if (3 == mRunModel.runState) {
            return;
        }
        mIsPedometerMode = true;
        if (mLastTrackPointModel == null) {
            RunUtils.printRunLog("restore,no first point");
            mRunModel.currentTime = System.currentTimeMillis();
            // Without an earlier point the pedometer is processed now, and no restore window is
            // opened.
            dealPedometer(true);
            mStartRestoreTime = null;
        } else {
            RunUtils.printRunLog("restore,have first point");
            mStartRestoreTime = System.currentTimeMillis();
        }
    }

    @Override
    public void prepare(String taskId, int expendType) {
        super.prepare(taskId, expendType);
        // A fresh ten-second aggregator is created before location starts.
        mTenSecondData = new TenSecondData();
        startLocation();
    }

    @Override
    public void resume(boolean pointResume) {
        if (isPausing()) {
            // Marks the stored points as running again, so the next fix measures its distance from
            // the point recorded before the pause.
            if (mRunModel.trackPointModel != null) {
                mRunModel.trackPointModel.isRunning = true;
            }
            if (mLastTrackPointModel != null) {
                mLastTrackPointModel.isRunning = true;
                mLastTrackPointModel.save();
            }
        }
        super.resume(pointResume);
    }

    @Override
    public void stop(boolean finishSport) {
        stopLocation();
        // Detaches the observer so that later fixes no longer reach this instance, then closes
        // continuous location.
        SPLocationManager.get().getLocationViewModel().getObservableCurrentLocation().removeObserver(mLocationObserver);
        SPLocationManager.get().closeContinuousLocation();
        super.stop(finishSport);
    }

    @Override
    public void release() {
        super.release();
    }

    private void startLocation() {
        if (mContinuousLocation != null) {
            mContinuousLocation.startLocation();
        }
    }

    private void stopLocation() {
        if (mContinuousLocation != null) {
            mContinuousLocation.stopLocation();
        }
    }

    private void restartLocation() {
        if (isRestartGps) {
            return;
        }
        isRestartGps = true;
        long currentTime = System.currentTimeMillis();
        // Restarts only in scene -1, and only after a silence longer than 12 s times one plus the
        // restart count: 12, 24, 36 s and so on. A processed fix resets the count.
        if (mContinuousLocation != null && -1 == mContinuousLocation.getScene() && (currentTime - mLastLocationTime) > 12000L * (mRestartCount + 1)) {
            SLog.d("restart location : mLastLocationTime : " + mLastLocationTime + " | mRestartCount : " + mRestartCount);
            mRestartCount += 1;
            mContinuousLocation.stopLocation();
            mContinuousLocation.startLocation();
        }
        isRestartGps = false;
    }

}
