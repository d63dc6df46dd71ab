/*
 * Produces one TimeModel of type 1 each time the run's whole ten-second count passes that of the
 * last record, using the same interval arithmetic as the minute records. This path never saves
 * state to the run or broadcasts. Steps above 50 are replaced by the run's average per ten
 * seconds. A heart rate is written only when it differs from the last one written. A
 * cache-and-reset pair lets a caller snapshot and restore the baseline record.
 */
package cn.zendarel.component.run.core.data;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.milelio.shanpao.core.service.StepManager;

public class TenSecondData {
    /**
     * Starts at 0 per instance and is not part of the cache and reset pair, so restoring the
     * baseline leaves it unchanged.
     */
    private long mLastHeartRate;
    private RunModel mRunModel = RunManager.get().getRunModel();
    private TimeModel mLastTenSecondModel = RunDataRepository.getRunDao().getLastTenSecondModel(mRunModel.runId);
    private TimeModel mCachedLastTenSecondModel;
    private StepInfo mStepInfo;

    public TenSecondData() {
        if (mLastTenSecondModel == null) {
            mLastTenSecondModel = new TimeModel();
        }
        mCachedLastTenSecondModel = mLastTenSecondModel.clone();
        mStepInfo = StepManager.getStepInfo();
    }

    /**
     * 检测是否达到时间存储条件
     *
     * @param needSave 是否需要保存
     * @return 返回true表示产生了新的10秒数据；返回false表示未达到存储条件
     */
    public boolean onTimeChanged(boolean needSave) {
        TimeModel timeModel = createTimeModel(needSave);
        return timeModel != null;
    }

    /**
     * 满足条件时生成新的10秒数据
     *
     * @return 产生新的10秒数据时返回该数据，否则返回null
     */
    public TimeModel createTimeModel(boolean needSave) {
        int timeNumber = mLastTenSecondModel.number;
        // Truncates to whole ten-second blocks, e.g. 125000 ms gives 12.
        int number = (int) (mRunModel.getDuration() / 10000);
        if (number > timeNumber) {
            double intervalDistance = mRunModel.mileage - mLastTenSecondModel.mileage;
            long intervalDuration = mRunModel.getDuration() - mLastTenSecondModel.duration;
            long step = mStepInfo.step - mLastTenSecondModel.step;
            //50步之内不用修改步频；否则都用总步数计算
            if (50 < step) {
                // For example, 600 run steps over 300 s gives 6000 / 300 = 20 steps per ten
                // seconds.
                step = (long) ((mRunModel.step * 10) / (mRunModel.getDuration() / 1000.0));
            }
            TimeModel timeModel = new TimeModel();
            //基础数据
            timeModel.runId = mRunModel.runId;
            timeModel.type = 1;
            // An altitudeCount of 0 gives an average altitude of 0.
            timeModel.averageAltitude = 0 == mRunModel.altitudeCount ? 0 : mRunModel.sumAltitude / (double) mRunModel.altitudeCount;
            timeModel.cadence = (int) step;//1.获取步频：用当前步数减去上次步数
            double stepLength = 0 == step ? 0 : intervalDistance / step;
            timeModel.strideLength = stepLength;//步幅：用增量距离除以步数
            timeModel.speed = (intervalDistance) / (intervalDuration / 1000.0);

            timeModel.number = number;
            timeModel.incrementDistance = intervalDistance;
            timeModel.step = mStepInfo.step;
            timeModel.duration = mRunModel.getDuration();
            timeModel.mileage = mRunModel.mileage;
            timeModel.stepLength = RunUtils.getStepLength();
            timeModel.currentTime = mRunModel.getCurrentTime();
            TrackPointModel trackPointModel = mRunModel.trackPointModel;
            if (trackPointModel != null) {
                timeModel.latitude = trackPointModel.latitude;
                timeModel.longitude = trackPointModel.longitude;
                timeModel.altitude = trackPointModel.altitude;
            }
            //处理心率
            long heartRate = mRunModel.currentHearRate;
            // A zero reading, or run type 2, leaves heartRate at its default.
            if (0 != heartRate && 2 != mRunModel.runType) {
                //保存每次跑步最后一个心率值，用于标记本10秒是否已经修改心率值
                if (mLastHeartRate != heartRate) {
                    mLastHeartRate = heartRate;
                    timeModel.heartRate = heartRate;
                }
            }

            if (needSave) {
                timeModel.save();
            }
            // Becomes the baseline even when it is not saved, so the next block measures from it.
            mLastTenSecondModel = timeModel;
            return timeModel;
        } else {
            return null;
        }
    }

    public void resetLastTenSecondModel() {
        mLastTenSecondModel = mCachedLastTenSecondModel.clone();
    }

    public void cacheLastTenSecondModel() {
        mCachedLastTenSecondModel = mLastTenSecondModel.clone();
    }
}
