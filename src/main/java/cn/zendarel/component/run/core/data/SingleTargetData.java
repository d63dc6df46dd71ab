/*
 * Tracks one run target on the shared run model. targetType 0 means mileage, 1 means duration and
 * 2 means calories, with targetValue as the goal. The mileage and time callbacks play a voice cue
 * when the value first reaches half the target, and another when it reaches the target. At that
 * point saveTargetModel marks the target finished and records the st* snapshot, and the run is
 * saved. checkData recomputes the halfway flag from current values without playing any cue.
 */
package cn.zendarel.component.run.core.data;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.tool.util.CalorieUtils;

import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;

public class SingleTargetData {
    private RunModel mRunModel = RunManager.get().getRunModel();

    public void onMileageChanged(int runType) {
        // Only this method guards against a null run model.
        if (null == mRunModel) {
            return;
        }

        if (0 == mRunModel.targetType && !mRunModel.isTargetFinished) {
            // targetValue can be assigned to the long stMileage without a cast, so halving it is
            // integer division: 5001 gives 2500.
            if (mRunModel.mileage >= (mRunModel.targetValue / 2) && !mRunModel.isSingleTargetMiddle) {
                mRunModel.isSingleTargetMiddle = true;
                SmartVoiceManager.getInstance().playMiddleSingleTarget(mRunModel.runType);
            }

            if (mRunModel.mileage >= mRunModel.targetValue) {
                SmartVoiceManager.getInstance().playEndSingleTarget(mRunModel.runType);
                saveTargetModel(runType);
                // Here saveTime comes from the run's own current time, and voice plays before
                // saving; the time branch saves first and leaves saveTime unchanged.
                mRunModel.saveTime = mRunModel.getCurrentTime();
                mRunModel.save();
            }
        }
    }

    public void onTimeChanged(int runType) {
        //判断当前用时或者当前卡路里是否已经达成单一目标
        if (1 == mRunModel.targetType && !mRunModel.isTargetFinished) {
            if (mRunModel.duration >= (mRunModel.targetValue / 2) && !mRunModel.isSingleTargetMiddle) {
                mRunModel.isSingleTargetMiddle = true;
                SmartVoiceManager.getInstance().playMiddleSingleTarget(mRunModel.runType);
            }

            if (mRunModel.duration >= mRunModel.targetValue) {
                saveTargetModel(runType);
                mRunModel.save();
                SmartVoiceManager.getInstance().playEndSingleTarget(mRunModel.runType);
            }
        } else if (2 == mRunModel.targetType) {
            // Formula choice uses the runType argument, while the voice calls use the model's
            // runType.
            if (2 == runType) {
                mRunModel.calorie = CalorieUtils.getRidingCalorie(mRunModel.duration, mRunModel.mileage);
            } else {
                mRunModel.calorie = CalorieUtils.getCalorie(mRunModel.duration, mRunModel.mileage);
            }

            if (mRunModel.calorie >= (mRunModel.targetValue / 2) && !mRunModel.isSingleTargetMiddle) {
                mRunModel.isSingleTargetMiddle = true;
                SmartVoiceManager.getInstance().playMiddleSingleTarget(mRunModel.runType);
            }

            if (mRunModel.calorie >= mRunModel.targetValue && !mRunModel.isTargetFinished) {
                saveTargetModel(runType);
                mRunModel.save();
                SmartVoiceManager.getInstance().playEndSingleTarget(mRunModel.runType);
            }
        }
    }

    public void checkData(int runType) {
        // -1 marks a run with no target.
        if (-1 == mRunModel.targetValue) {
            return;
        }

        // Only fills in the halfway flag when it is unset. A finished target counts as halfway;
        // otherwise the flag follows the current value for the target type.
        if (!mRunModel.isSingleTargetMiddle) {
            if (mRunModel.isTargetFinished) {
                mRunModel.isSingleTargetMiddle = true;
            } else {
                switch (mRunModel.targetType) {
                    case 1:
                        //时间目标
                        if (mRunModel.duration >= (mRunModel.targetValue / 2)) {
                            mRunModel.isSingleTargetMiddle = true;
                        } else {
                            mRunModel.isSingleTargetMiddle = false;
                        }
                        break;
                    case 2:
                        //卡路里目标
                        if (2 == runType) {
                            mRunModel.calorie = CalorieUtils.getRidingCalorie(mRunModel.duration, mRunModel.mileage);
                        } else {
                            mRunModel.calorie = CalorieUtils.getCalorie(mRunModel.duration, mRunModel.mileage);
                        }

                        if (mRunModel.calorie >= (mRunModel.targetValue / 2)) {
                            mRunModel.isSingleTargetMiddle = true;
                        } else {
                            mRunModel.isSingleTargetMiddle = false;
                        }
                        break;
                    // Type 0 and any unrecognised type are treated as a mileage target.
                    default:
                        //默认距离目标
                        if (mRunModel.mileage >= (mRunModel.targetValue / 2)) {
                            mRunModel.isSingleTargetMiddle = true;
                        } else {
                            mRunModel.isSingleTargetMiddle = false;
                        }
                        break;
                }
            }
        }
    }

    /**
     * 标记单一目标已完成并记录完成时的数据
     */
    private void saveTargetModel(int runType) {
        // Copies live totals first, then, for mileage or duration targets, swaps in the exact
        // goal. For example, a 5000 target reached at 5012 records 5000, and calories are computed
        // from the recorded duration and mileage.
        mRunModel.isTargetFinished = true;
        mRunModel.stStepNumber = (int) mRunModel.step;
        mRunModel.stFinishTime = mRunModel.currentTime;
        mRunModel.stMaxSpeed = mRunModel.maxSpeed;
        mRunModel.stMinSpeed = mRunModel.minSpeed;
        mRunModel.stClimbing = mRunModel.climbing;
        mRunModel.stDuration = mRunModel.duration;
        mRunModel.stMileage = (long) mRunModel.mileage;

        if (2 == mRunModel.targetType) {
            // A calorie target records the goal itself as the calories.
            mRunModel.stCalorie = (int) mRunModel.targetValue;
        } else {
            if (0 == mRunModel.targetType) {
                mRunModel.stMileage = mRunModel.targetValue;
            } else if (1 == mRunModel.targetType) {
                mRunModel.stDuration = mRunModel.targetValue;
            }

            if (2 == runType) {
                mRunModel.stCalorie = CalorieUtils.getRidingCalorie(mRunModel.stDuration, mRunModel.stMileage);
            } else {
                mRunModel.stCalorie = CalorieUtils.getCalorie(mRunModel.stDuration, mRunModel.stMileage);
            }
        }

        // Average speed is mileage per second, e.g. 5000 over 1800000 gives 2.78.
        if (0 < mRunModel.stDuration) {
            mRunModel.stAverageSpeed = (mRunModel.stMileage) / (double) (mRunModel.stDuration / 1000);
        }
    }
}
