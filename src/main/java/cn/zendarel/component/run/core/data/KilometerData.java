/*
 * Builds split records each time the run's mileage has moved 1000 or more past the whole thousand
 * below the last stored split, plus one final partial split on demand. The run model, the last
 * stored split (or a blank DistanceModel) and a StepInfo are all captured once at construction.
 * The public createDistanceModel checks the threshold and hands off to the private builder. The
 * builder computes pace from the increase since mLastKilometerModel, widens the run's min and max
 * speed, and copies the current track point. It then makes the new split the baseline and
 * optionally saves it and runs broadcastAndUpdate.
 */
package cn.zendarel.component.run.core.data;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.data.db.model.sport.run.TrackPointModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.core.MessageSender;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.helper.broadcaster.RunBroadcaster;
import cn.zendarel.component.run.tool.util.RunUtils;
import cn.zendarel.component.statistics.eventlog.EventAgent;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.shanpao.pedometer.bean.StepInfo;

import com.milelio.shanpao.core.service.StepManager;

public class KilometerData {
    private RunModel mRunModel = RunManager.get().getRunModel();
    /**
     * Field initialisers run in order before the constructor body, so mRunModel is already set
     * here; a null run model would throw on runId.
     */
    private DistanceModel mLastKilometerModel = RunDataRepository.getRunDao().getLastKilometerModel(mRunModel.runId);
    private StepInfo mStepInfo;

    private RunBroadcaster mRunBroadcaster;

    private MessageSender mMessageSender;

    private KilometerData() {
        // With no stored split, a new DistanceModel is used, so the first split's increments are
        // measured from its default field values.
        if (mLastKilometerModel == null) {
            mLastKilometerModel = new DistanceModel();
        }
        mStepInfo = StepManager.getStepInfo();
    }

    private KilometerData(RunBroadcaster player) {
        this();
        this.mRunBroadcaster = player;
    }

    /**
     * Chains through both private constructors, so the baseline and StepInfo are set before the
     * broadcaster and sender; either may be null and is checked before use.
     */
    public KilometerData(RunBroadcaster player, MessageSender messageSender) {
        this(player);
        this.mMessageSender = messageSender;
    }

    public void addTailDistance() {
        //计算剩余距离
        double kilometerNumber = mLastKilometerModel.mileage - (mLastKilometerModel.mileage % 1000);
        double tailDistance = mRunModel.mileage - kilometerNumber;
        // Tails of 10 or less are dropped. Three booleans select the private overload, so the tail
        // gets number -1, is saved, and is never broadcast or used for min/max speed.
        if (10 < tailDistance) {
            createDistanceModel(true, true, true);
        }
    }

    public DistanceModel createDistanceModel(boolean needSave, boolean needBroadcast) {
        // Measures from the whole thousand below the last split, not its exact mileage. For
        // example, last split 2003 gives 2000, and mileage 3001 gives 1001, so a split numbered 3
        // is built; otherwise null.
        double kilometerNumber = mRunModel.mileage - (mLastKilometerModel.mileage - (mLastKilometerModel.mileage % 1000));
        if (kilometerNumber >= 1000) {
            return createDistanceModel(false, needSave, needBroadcast);
        }
        return null;
    }

    private DistanceModel createDistanceModel(boolean isTail, boolean needSave, boolean needBroadcast) {
        DistanceModel distanceModel = new DistanceModel();
        distanceModel.runId = mRunModel.runId;
        distanceModel.type = 0;
        distanceModel.mileage = mRunModel.mileage;
        distanceModel.duration = mRunModel.getDuration();
        distanceModel.currentTime = mRunModel.getCurrentTime();
        if (isTail) {
            distanceModel.number = -1;
        } else {
            distanceModel.number = (int) (mRunModel.mileage / 1000);
        }

        // A zero or negative duration gap leaves usedTime unset and skips the speed update, which
        // also avoids dividing by zero.
        long incrementDuration = mRunModel.getDuration() - mLastKilometerModel.duration;
        RunUtils.printRunLog("kilometer number : " + distanceModel.number + ",incrementTime : " + incrementDuration);

        double incrementDistance = mRunModel.mileage - mLastKilometerModel.mileage;
        if (0 < incrementDuration) {
            double speed = incrementDistance / (incrementDuration / 1000.0);
            // usedTime is the seconds needed for 1000 at this speed. For example, 1000 covered in
            // 300000 ms gives a speed of 3.33 per second and a usedTime of 300.
            distanceModel.usedTime = (1000 / speed);
            if (!isTail) {
                updateRunModel(speed);
            }
        }

        //获取经纬度
        TrackPointModel trackPointModel = mRunModel.trackPointModel;
        if (trackPointModel != null) {
            distanceModel.latitude = trackPointModel.latitude;
            distanceModel.longitude = trackPointModel.longitude;
            distanceModel.altitude = trackPointModel.altitude;
        }
        // Replaced before saving and broadcasting, so the event log reads this split's number and
        // the next threshold check measures from here.
        mLastKilometerModel = distanceModel;

        if (needSave) {
            distanceModel.save();
        }
        if (!isTail && needBroadcast) {
            broadcastAndUpdate(incrementDuration);
        }
        return distanceModel;
    }

    /**
     * Runs in this order: voice playback, one-kilometer message, security check, then an event
     * carrying the split number and step counts.
     */
    private void broadcastAndUpdate(long incrementDuration) {
        if (mRunBroadcaster != null) {
            mRunBroadcaster.playByDistance(mRunModel.getDuration(), (long) mRunModel.mileage, incrementDuration);
        }

        if (mMessageSender != null) {
            mMessageSender.sendDistanceByOneKilometer();
        }

        //检查安全数据
        com.milelio.shanpao.common.tools.security.SecurityManager.getInstance().checkSecurityInfo(2);

        //事件记录
        EventAgent.onEvent("003007").put("km", String.valueOf(mLastKilometerModel.number)).put("step_current", String.valueOf(mStepInfo.step)).put("step_all", String.valueOf(mRunModel.step)).put("step_last", String.valueOf(mRunModel.lastStep)).save();
    }

    /**
     * The first call, while minSpeed is zero, seeds both min and max, but only for speeds from 0
     * up to 7.0. Later speeds can lower min or raise max, never both. For example, with min 2.5
     * and max 3.0, a speed of 3.4 raises max and a speed of 8 is ignored.
     */
    private void updateRunModel(double speed) {
        if (FloatUtils.isZero(mRunModel.minSpeed)) {
            if (0 <= speed && 7.0 > speed) {
                mRunModel.minSpeed = speed;
                mRunModel.maxSpeed = speed;
            }
        } else {
            //去掉小于0且大于限制的数据
            if (speed < mRunModel.minSpeed && 0 <= speed) {
                mRunModel.minSpeed = speed;
            } else if (speed > mRunModel.maxSpeed && 7.0 > speed) {
                mRunModel.maxSpeed = speed;
            }
        }
        // Saved on every call, even if neither bound changed, stamped with wall-clock time.
        mRunModel.saveTime = System.currentTimeMillis();
        mRunModel.save();
    }
}
