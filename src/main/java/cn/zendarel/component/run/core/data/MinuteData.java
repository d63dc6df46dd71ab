/*
 * Produces one TimeModel of type 0 each time the run's whole-minute count passes that of the last
 * record. Each record holds the cadence, stride, speed and position for the interval. Every new
 * record becomes the baseline for the next interval. cacheLastMinuteModel and resetLastMinuteModel
 * let a caller snapshot the baseline and later restore it. When broadcasting, it wakes the device,
 * plays voice prompts, sends a message and logs an event every fifth minute.
 */
package cn.zendarel.component.run.core.data;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.core.MessageSender;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.helper.broadcaster.RunBroadcaster;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.milelio.shanpao.core.service.StepManager;

public class MinuteData {
    private RunModel mRunModel = RunManager.get().getRunModel();
    private TimeModel mLastMinuteModel = RunDataRepository.getRunDao().getLastMinuteModel(mRunModel.runId);
    private TimeModel mCachedLastMinuteModel;
    private StepInfo mStepInfo;

    private RunBroadcaster mRunBroadcaster;

    private MessageSender mMessageSender;

    private MinuteData() {
        if (mLastMinuteModel == null) {
            mLastMinuteModel = new TimeModel();
        }
        // The cache starts equal to the loaded baseline, so a reset before any cache call returns
        // to the stored record.
        mCachedLastMinuteModel = mLastMinuteModel.clone();
        mStepInfo = StepManager.getStepInfo();
    }

    private MinuteData(RunBroadcaster player) {
        this();
        this.mRunBroadcaster = player;
    }

    public MinuteData(RunBroadcaster player, MessageSender messageSender) {
        this(player);
        this.mMessageSender = messageSender;
    }

    /**
     * 检测是否达到时间存储条件，达到时同时播报
     *
     * @param needSave 是否需要保存
     * @return 返回true表示产生了新的分钟数据；返回false表示未达到存储条件
     */
    public boolean onTimeChanged(boolean needSave) {
        // Always broadcasts; callers that need silence use createTimeModel directly.
        TimeModel timeModel = createTimeModel(needSave, true);
        return timeModel != null;
    }

    /**
     * 满足条件时生成新的分钟数据
     *
     * @return 产生新的分钟数据时返回该数据，否则返回null
     */
    public TimeModel createTimeModel(boolean needSave, boolean needBroadcast) {
        int timeNumber = mLastMinuteModel.number;
        // Truncates to whole minutes, e.g. 125000 ms gives 2. A gap of several minutes yields one
        // record carrying the latest number, not one per minute.
        int number = (int) (mRunModel.getDuration() / 60000);
        if (number > timeNumber) {
            double intervalDistance = mRunModel.mileage - mLastMinuteModel.mileage;
            long intervalDuration = mRunModel.getDuration() - mLastMinuteModel.duration;
            // Steps come from StepInfo's cumulative count minus the count stored in the previous
            // record.
            long step = mStepInfo.step - mLastMinuteModel.step;
            //300步之内不用修改步频；否则都用总步数计算
            if (300 < step) {
                // Above 300 steps, the interval count is replaced by the whole-run average per
                // minute, e.g. 3000 run steps over 1200 s gives 150.
                step = (long) ((mRunModel.step * 60) / (mRunModel.getDuration() / 1000.0));
            }
            TimeModel timeModel = new TimeModel();
            //基础数据
            timeModel.runId = mRunModel.runId;
            timeModel.type = 0;
            // An altitudeCount of 0 gives an average altitude of 0.
            timeModel.averageAltitude = 0 == mRunModel.altitudeCount ? 0 : mRunModel.sumAltitude / (double) mRunModel.altitudeCount;
            // Cadence is the interval's step count, or the per-minute average chosen above.
            timeModel.cadence = (int) step;//1.获取步频：用当前步数减去上次步数
            // Zero steps give a stride of 0 instead of a division by zero.
            double stepLength = 0 == step ? 0 : intervalDistance / step;
            timeModel.strideLength = stepLength;//步幅：用增量距离除以步数
            timeModel.speed = (intervalDistance) / (intervalDuration / 1000.0);

            timeModel.number = number;
            timeModel.incrementDistance = intervalDistance;
            // Stores StepInfo's cumulative count so the next interval can subtract it.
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

            if (needSave) {
                timeModel.save();
            }

            if (needBroadcast) {
                //唤醒并记录
                RunUtils.wakeup();
                broadcastAndUpdate(number, intervalDistance);
            }
            // Becomes the baseline even when it is not saved.
            mLastMinuteModel = timeModel;
            return timeModel;
        } else {
            return null;
        }
    }

    private void broadcastAndUpdate(int number, double incrementDistance) {
        if (mRunBroadcaster != null) {
            mRunBroadcaster.playByTime(mRunModel.getDuration(), (long) mRunModel.mileage, (long) incrementDistance);
        }

        // Supplement playback follows the time-based prompt within the same minute.
        if (mRunBroadcaster != null) {
            mRunBroadcaster.playSupplement(mRunModel.getDuration());
        }

        if (mMessageSender != null) {
            mMessageSender.sendTimeByOneMinute();
        }

        //事件记录
        if (number % 5 == 0) {
            EventAgent.onEvent("003007").put("minute", String.valueOf(number)).put("step_current", String.valueOf(mStepInfo.step)).put("step_all", String.valueOf(mRunModel.step)).put("step_last", String.valueOf(mRunModel.lastStep)).save();
        }
    }

    public void resetLastMinuteModel() {
        // Restores the snapshot taken by the constructor or by the last cacheLastMinuteModel call.
        mLastMinuteModel = mCachedLastMinuteModel.clone();
    }

    public void cacheLastMinuteModel() {
        mCachedLastMinuteModel = mLastMinuteModel.clone();
    }
}
