/*
 * Public entry point that decides on every call where a prompt goes: to synthesized speech, to
 * local clips, or nowhere. The choice follows the running preferences and network state. Each
 * method stores the result of getBroadcaster in the broadcaster field, so a changed preference or
 * connection takes effect on the next prompt, while an unchanged choice reuses the same instance.
 * mExpendType changes start behaviour: 1 and 3 suppress the ordinary start prompt, and 3 instead
 * speaks a run-plan task intro and ties a run-data callback to the run. Run type 2 gets no
 * supplement reminders.
 */
package cn.zendarel.component.run.tool.helper.broadcaster;

import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePerformer;

public class RunBroadcaster implements IBroadcaster {

    /**
     * Last chosen delegate; it is null while voice tips are off, which forces a fresh choice on
     * the next call.
     */
    private IBroadcaster broadcaster;

    private int mRunType;

    private int mExpendType;
    /**
     * Must be set before playStart, which reads mExpendType to pick the start prompt.
     */
    public void setExpendType(int expendType){
        this.mExpendType = expendType;
        if (expendType == 3) {
            // For type 3, each run-data update asks the run-plan voice performer to speak for the
            // running task, looking the task up again on every update.
            mRunDataCallback = (time, distance) -> {
                if (RunPlanManager.getInstance().getRunningRunPlanTask() != null) {
                    RunPlanVoicePerformer.get().playVoiceIfNeed(RunPlanManager.getInstance().getRunningRunPlanTask().utask_id);
                }
            };
            RunPlanManager.getInstance().registerRunDataCallback(mRunDataCallback);
        }
    }

    private RunPlanManager.RunDataCallback mRunDataCallback;

    /**
     * @param type 跑步类型
     */
    public RunBroadcaster(int type) {
        this.mRunType = type;
    }

    @Override
    public void playStart() {
        // Types 1 and 3 get no ordinary start clip or event.
        if(1 != mExpendType && 3 != mExpendType) {
            broadcaster = getBroadcaster();
            if (broadcaster != null) {
                broadcaster.playStart();
            }
        }
        if(3 == mExpendType) {
            RunPlanTaskBean runPlanTaskBean = RunPlanManager.getInstance().getRunningRunPlanTask();
            // Without a running task or any sub-tasks, no intro is spoken.
            if (runPlanTaskBean == null || runPlanTaskBean.son_tasks == null || runPlanTaskBean.son_tasks.isEmpty()) {
                return;
            }
            // The intro describes only the first sub-task.
            RunPlanTaskBean.SonTaskBean sonTaskBean = runPlanTaskBean.son_tasks.get(0);
            String sonTaskExplain = RunPlanManager.getInstance().getPlaySonTaskTypeExplain(true, sonTaskBean.sonTaskType);
            // Stores 1 through SPUtils under the key uplan_id + "_" + sonTaskType, e.g. "12_7" for
            // plan 12 and sub-task type 7.
            SPUtils.put(ShanPaoApplication.getInstance(), runPlanTaskBean.uplan_id + "_" + sonTaskBean.sonTaskType, 1);
            // Later assignments overwrite earlier ones, so free-custom text wins over a
            // single-task-type explanation, which wins over taskOverView.
            String task_overview = runPlanTaskBean.taskOverView;
            if (runPlanTaskBean.singleTaskType != 0) {
                task_overview = RunPlanManager.getInstance().getPlaySonTaskTypeExplain(true, runPlanTaskBean.singleTaskType);
            }
            if (runPlanTaskBean.isFreeCustom) {
                task_overview = runPlanTaskBean.freeCustomTaskOverView;
            }
            // For sub-task type 7, the run_speed_minkm placeholder becomes the target pace when
            // intensityType is 0 and an empty string otherwise; a null explanation becomes "".
            if (sonTaskBean.sonTaskType == 7) {
                String goalSpeedString = "";
                if (sonTaskBean.intensityType == 0) {
                    goalSpeedString = RunPlanUtils.speedConverToStr(sonTaskBean.intensityValue);
                }

                if (sonTaskExplain != null) {
                    sonTaskExplain = sonTaskExplain.replace("run_speed_minkm", goalSpeedString);
                } else {
                    sonTaskExplain = "";
                }

            }
            // Single means exactly one sub-task.
            boolean sigleTask = runPlanTaskBean.son_tasks.size() == 1;
            boolean isTestTask = runPlanTaskBean.isStageTest;
            SmartVoiceManager.getInstance().playRunPlanTriggerEvent(9, runPlanTaskBean.son_tasks.get(0).son_task_name, task_overview, sonTaskExplain, sigleTask, isTestTask);
        }
    }

    @Override
    public void playPause() {
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playPause();
        }
    }

    @Override
    public void playResume() {
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playResume();
        }
    }

    @Override
    public void playStop() {
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playStop();
        }
        // Removes the callback registered by setExpendType(3); the field itself keeps its value.
        if (mRunDataCallback != null) {
            RunPlanManager.getInstance().unRegisterRunDataCallback(mRunDataCallback);
        }
    }

    @Override
    public void playByDistance(long totalTime, long totalDistance, long lastKMTime) {
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playByDistance(totalTime, totalDistance, lastKMTime);
        }
    }

    @Override
    public void playByTime(long totalTime, long totalDistance, long lastKMTime) {
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playByTime(totalTime, totalDistance, lastKMTime);
        }
    }

    @Override
    public void playSupplement(long totalTime) {
        // Run type 2 and a disabled supplement preference both return before any delegate is
        // chosen.
        if (2 == mRunType) {
            return;
        }

        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        if (!helper.isPlaySupplement()) {
            return;
        }
        broadcaster = getBroadcaster();
        if (broadcaster != null) {
            broadcaster.playSupplement(totalTime);
        }
    }

    /**
     * Voice tips off gives null. Synthesized speech on with a network connection gives
     * SyntheticBroadcaster; otherwise it gives LocalBroadcaster. A new instance is made only when
     * the current one is null or of the other kind, so going offline mid-run switches from
     * synthetic to local on the next prompt.
     */
    private IBroadcaster getBroadcaster() {
        RunPreferenceHelper helper = RunDataRepository.getRunningPreferenceHelper();
        boolean isPlay = helper.isPlayVoiceTip();
        boolean isSyntheticSpeech = helper.isSyntheticSpeech();
        // 开启语音播放
        if (isPlay) {
            // 开启合成语音并且有网
            if (isSyntheticSpeech && NetUtils.isConnected()) {
                if (broadcaster == null || broadcaster instanceof LocalBroadcaster) {
                    return new SyntheticBroadcaster(mRunType);
                } else {
                    return broadcaster;
                }
                // 使用本地语音
            } else {
                if (broadcaster == null || broadcaster instanceof SyntheticBroadcaster) {
                    return new LocalBroadcaster(mRunType);
                } else {
                    return broadcaster;
                }
            }
        }
        return null;
    }
}
