/*
 * Links voice commands to the current run. The constructor registers a RunningVoiceCallback whose
 * handlers pause, resume or stop the run through RunManager, or speak the distance, time, average
 * speed or calories so far. Each handler reads the live RunModel from RunManager, and the handlers
 * that use it do nothing when it is null. Run type 2 gets no callback and release skips it as
 * well, so release undoes the registration made for the same type.
 */
package cn.zendarel.component.run.tool.helper;

import cn.zendarel.component.data.db.model.sport.run.DistanceModel;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.tool.util.CalorieUtils;
import cn.zendarel.component.run.tool.util.RunUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.result.RunningVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceManager;

/**
 * 跑步语音播报
 */
public class RunVoiceHelper {

    private RunningVoiceCallback mRunningVoiceCallback;
    private int mRunType;

    public RunVoiceHelper(int runType) {
        this.mRunType = runType;
        // Type 2 returns before creating or registering a callback, leaving mRunningVoiceCallback
        // null.
        switch (mRunType){
            case 2:
                return;
        }
        final RunManager runManager = RunManager.get();
        mRunningVoiceCallback = new RunningVoiceCallback() {
            @Override
            public void stopRunningByVoice(boolean isFinish) {
                // A stop command on a running run only pauses it; stop(true) is called only when
                // the run is not running and its state is 3.
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    if (runManager.isRunning()) {
                        runManager.pause();
                    } else if (3 == runModel.runState) {
                        runManager.stop(true);
                    }
                }
            }

            @Override
            public void pauseRunningByVoice(boolean isPause) {
                if (runManager.isRunning()) {
                    runManager.pause();
                }
            }

            @Override
            public void resumeRunningByVoice(boolean isResume) {
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    // Resumes only from state 3; in any other state the command is ignored.
                    if (3 == runModel.runState) {
                        runManager.resume();
                    }
                }
            }

            @Override
            public void queryMilesByVoice() {
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    String content = SportUtils.format(R.string.voice_query_runned_miles,
                            SportUtils.toKM(runModel.mileage));
                    VoiceManager.getInstance().playProVoice(content,
                            0, 5 * 1000, null);
                }
            }

            @Override
            public void queryTimeByVoice() {
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    String content = SportUtils.format(R.string.voice_query_runned_time,
                            SportUtils.toTimer2(runModel.getDuration() / 1000L));
                    VoiceManager.getInstance().playProVoice(content,
                            0, 5 * 1000, null);
                }
            }

            @Override
            public void querySpeedByVoice() {
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    double avgSpeed = RunUtils.getAverageSpeed(runModel.getDuration(), runModel.mileage);
                    String content = SportUtils.format(R.string.voice_query_runned_speed_avg,
                            SportUtils.toSpeedCH(avgSpeed));
                    // Time for the latest kilometre is total duration minus the duration on the
                    // last kilometre record: 420000 minus 300000 gives 120000, passed to toTimer2
                    // as 120. It stays 0 when there is no record or its duration is 0.
                    DistanceModel model = RunDataRepository.getRunDao().getLastKilometerModel(runModel.runId);
                    long duration = 0L;
                    if (model != null && model.duration != 0L) {
                        duration = runModel.getDuration() - model.duration;
                    }
                    // The longer message with the last kilometre's time is used only when mileage
                    // is at least 1000 and that time is positive; otherwise only the average speed
                    // is spoken.
                    if (runModel.mileage >= 1000.00 && duration > 0L) {
                        content = SportUtils.format(R.string.voice_query_runned_avgspeed_and_lastkm,
                                SportUtils.toSpeedCH(avgSpeed), SportUtils.toTimer2(duration / 1000L));
                    }
                    VoiceManager.getInstance().playProVoice(content,
                            0, 5 * 1000, null);
                }
            }

            @Override
            public void queryEnergyByVoice() {
                RunModel runModel = getRunModel();
                if (runModel != null) {
                    // Calories are computed from the run model's own runType, not from mRunType.
                    int calorie = CalorieUtils.getCalorieByType(runModel.runType,
                            runModel.getDuration(), runModel.mileage);
                    String content = SportUtils.format(R.string.voice_query_runned_calorie, calorie);
                    VoiceManager.getInstance().playProVoice(content,
                            0, 5 * 1000, null);
                }
            }
        };
        RunningVoiceManager.getInstance().registerRunningVoiceCallback(mRunningVoiceCallback);
    }

    private RunModel getRunModel() {
        return RunManager.get().getRunModel();
    }

    /**
     * Type 2 registered nothing, so it returns early; other types unregister the callback and
     * clear AIUI data with argument 0.
     */
    public void release() {
        switch (mRunType){
            case 2:
                return;
        }
        RunningVoiceManager.getInstance().unregisterRunningVoiceCallback(mRunningVoiceCallback);
        VoiceManager.getInstance().clearAiuiData(0);
    }
}
