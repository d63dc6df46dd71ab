/*
 * Keeps run-plan tasks in memory keyed by utask_id and tracks the one being run. It saves that
 * task and the voice-reminder bean to shared preferences, and the constructor restores them on
 * first access. While any run-data callback is registered, a UI-thread runnable reposts itself
 * each second to poll RunManager. Each tick writes the live duration and mileage into the running
 * task, saves the task at most every ten seconds, and passes the values to callbacks.
 * getRunPlanResult then judges completion from those stored end values. Switch-task callbacks are
 * kept in a public list that this class fills and clears but does not invoke.
 */
package com.milelio.shanpao.ui.training.runplan.bridge.communal.manager;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.training.runplan.bean.RunPlanBCRemainBean;
import com.milelio.shanpao.ui.training.runplan.bean.ScoreList;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.response.GetSpeechSpeedInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTrainScoreResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跑步计划任务的listener和map管理器
 */
@SuppressWarnings("unused")
public class RunPlanManager {
    /**
     * Result codes returned by getRunPlanResult; 0 means no task is known for the id.
     */
    public static final int RESULT_COMEPLETED = 1;// 正常结束
    public static final int RESULT_NO_TASK = 0;
    public static final int RESULT_IMCOMPLETED_TIME_LEAK = 2;
    public static final int RESULT_IMCOMPLETED_DISTANCE_LEAK = 3;

    /**
     * Preference keys for the voice-reminder bean and two speed-info lists, each stored as JSON.
     */
    public static final String RUN_PLAN_VOICE_INFO = "runplan_voice_info";//计划
    public static final String RUN_PLAN_SPEED_INFO = "runplan_speed_info";
    public static final String RUN_PLAN_FC_SPEED_INFO = "runplan_free_custom_speed_info";

    /**
     * Preference key for a single saved task; each save overwrites the one before.
     */
    private static final String SAVE_KEY = "runplan_last_task";

    /**
     * Cache of the holder's instance, filled by the first getInstance call.
     */
    private static RunPlanManager instance;
    /**
     * Tasks keyed by utask_id; null until the first add or a successful disk load, and set back to
     * null by releaseTaskMapAndCallback.
     */
    private Map<Long, RunPlanTaskBean> mRunPlanTaskMap;
    /**
     * Task whose end time and distance the read loop updates; set through setRunningRunPlanTask or
     * restored from disk.
     */
    private RunPlanTaskBean mRunningRunPlanTask;
    private RunPlanBCRemainBean runPlanBCRemainBean;

    private List<RunDataCallback> mRunDataCallbackList;
    public List<SwitchTaskCallBack> switchTaskCallBackList;
    /**
     * True while polling is wanted; the runnable checks it on each tick and stops reposting once
     * it is false.
     */
    private boolean isReadingRunData;
    public Map remainMap = new HashMap();

    //训练评分数据的本地存储
    private List<ScoreList> scoreList = new ArrayList<>();
    /**
     * Held in memory only; getScoreList and getActionMap hand out these same objects, so callers
     * share and can change this state.
     */
    private Map<Integer, List<PreventInjuryTrainScoreResponse.ScorePage>> actionMap = new HashMap<>();
    private Runnable mReadRunDataRunnable;
    /**
     * True while the runnable is posted or scheduled, so a quick stop and restart keeps the
     * existing chain instead of posting a second one.
     */
    private boolean mReadLoopPending;
    /**
     * Wall-clock millis of the last periodic save; starting at 0 lets the first eligible tick save
     * at once.
     */
    private long mLastSaveTime;

    /**
     * The last saved task is restored as soon as the singleton is built.
     */
    private RunPlanManager() {
        loadDiskRunPlan();
    }

    /**
     * The holder class is initialised on first use, so the JVM builds the instance, and runs its
     * disk load, lazily and only once.
     */
    public static RunPlanManager getInstance() {
        if (instance == null) {
            instance = InstanceHolder.instance;
        }
        return instance;
    }

    private static class InstanceHolder {
        private static final RunPlanManager instance = new RunPlanManager();
    }

    public List<ScoreList> getScoreList() {
        return scoreList;
    }

    public Map<Integer, List<PreventInjuryTrainScoreResponse.ScorePage>> getActionMap() {
        return actionMap;
    }

    /**
     * 根据utaskId获取跑步计划任务
     */
    public RunPlanTaskBean getRunPlanTaskByUtaskId(long utaskId) {
        if (mRunPlanTaskMap != null && mRunPlanTaskMap.containsKey(utaskId)) {
            return mRunPlanTaskMap.get(utaskId);
        }
        return null;
    }

    public RunPlanTaskBean getRunningRunPlanTask() {
        return mRunningRunPlanTask;
    }

    /**
     * Looks the id up in the map, so an unknown id or a released map sets the running task to
     * null.
     */
    public void setRunningRunPlanTask(long utaskId) {
        this.mRunningRunPlanTask = getRunPlanTaskByUtaskId(utaskId);
    }

    /**
     * Replaces any task with the same utask_id; the saved slot then holds this task until the read
     * loop or another add saves over it.
     */
    public void addRunPlanTask(RunPlanTaskBean runPlanTask) {
        if (mRunPlanTaskMap == null) {
            mRunPlanTaskMap = new HashMap<>();
        }
        mRunPlanTaskMap.put(runPlanTask.utask_id, runPlanTask);

        saveRunPlanTask(runPlanTask);
    }

    /**
     * The stored JSON is parsed only while the cached bean is null; after that the in-memory copy
     * is returned.
     */
    public RunPlanBCRemainBean getRunPlanBCRemainBean() {
        if (runPlanBCRemainBean == null) {
            String runPlanBeanStr = (String) SPUtils.get(AppUtils.getApplication(), RUN_PLAN_VOICE_INFO, "");
            runPlanBCRemainBean = GsonUtils.toObject(runPlanBeanStr, RunPlanBCRemainBean.class);
        }

        return runPlanBCRemainBean;
    }

    /**
     * Reads and parses preferences again on every call; nothing is cached.
     */
    public List<GetSpeechSpeedInfoResponse.SpeedInfo> getSpeechSpeedInfo() {
        String jsonStr = (String) SPUtils.get(ShanPaoApplication.getInstance(), RUN_PLAN_SPEED_INFO, "");
        return GsonUtils.toList(jsonStr, new TypeToken<List<GetSpeechSpeedInfoResponse.SpeedInfo>>() {
        });
    }

    /**
     * Same as getSpeechSpeedInfo, but reads the free custom speed key.
     */
    public List<GetSpeechSpeedInfoResponse.SpeedInfo> getFreeCustomSpeedInfo() {
        String jsonStr = (String) SPUtils.get(ShanPaoApplication.getInstance(), RUN_PLAN_FC_SPEED_INFO, "");
        return GsonUtils.toList(jsonStr, new TypeToken<List<GetSpeechSpeedInfoResponse.SpeedInfo>>() {
        });
    }

    /**
     * Keeps the cached bean and the stored JSON in step.
     */
    public void setRunPlanBCRemainBean(RunPlanBCRemainBean runPlanBCRemainBean) {
        this.runPlanBCRemainBean = runPlanBCRemainBean;
        saveBCRemainBean(runPlanBCRemainBean);
    }

    private void saveBCRemainBean(RunPlanBCRemainBean runPlanBCRemainBean) {
        SPUtils.put(ShanPaoApplication.getInstance(), RUN_PLAN_VOICE_INFO, GsonUtils.toString(runPlanBCRemainBean));
    }

    private void saveRunPlanTask(RunPlanTaskBean runPlanTask) {
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), SAVE_KEY, GsonUtils.toString(runPlanTask));
    }

    /**
     * Returns with the map left null when nothing parses; otherwise the saved task becomes both
     * the running task and a map entry, and the voice bean is reloaded too.
     */
    private void loadDiskRunPlan() {
        String contentJson = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),
                SAVE_KEY);
        RunPlanTaskBean runPlanTaskBean = GsonUtils.toObject(contentJson, RunPlanTaskBean.class);
        if (runPlanTaskBean == null) {
            return;
        }

        if (mRunPlanTaskMap == null) {
            mRunPlanTaskMap = new HashMap<>();
        }

        mRunningRunPlanTask = runPlanTaskBean;
        mRunPlanTaskMap.put(runPlanTaskBean.utask_id, runPlanTaskBean);
        // 跑步对话的语音缓存也load一下好了
        String runPlanBeanStr = (String) SPUtils.get(AppUtils.getApplication(), RUN_PLAN_VOICE_INFO, "");
        runPlanBCRemainBean = GsonUtils.toObject(runPlanBeanStr, RunPlanBCRemainBean.class);
    }

    /**
     * The running task is kept, so getRunningRunPlanTask still returns it; stopping only clears
     * the flag, and the loop ends at its next tick.
     */
    public void releaseTaskMapAndCallback() {
        if (mRunPlanTaskMap != null) {
            mRunPlanTaskMap.clear();
            mRunPlanTaskMap = null;
        }

        if (mRunDataCallbackList != null) {
            stopReadRunData();
            mRunDataCallbackList.clear();
            mRunDataCallbackList = null;
        }
    }

    /**
     * 获取跑步计划完成的结果
     */
    public int getRunPlanResult(long utaskId) {
        RunPlanTaskBean runPlanTaskBean = getRunPlanTaskByUtaskId(utaskId);
        if (runPlanTaskBean == null) {
            return RESULT_NO_TASK;
        }

        // Tasks with a nonzero singleTaskType are judged on time alone against total_duration, and
        // distance is ignored.
        if (runPlanTaskBean.singleTaskType != 0) {
            if (runPlanTaskBean.mRunPlanEndTime >= runPlanTaskBean.total_duration) {
                return RESULT_COMEPLETED;
            } else {
                return RESULT_IMCOMPLETED_TIME_LEAK;
            }
        }

        //无限定距离和时间
        if (runPlanTaskBean.isFreeCustom) {
            return RESULT_COMEPLETED;
        }

        // Both minimums must be met. For example, min_duration 1800, min_distance 5000, end time
        // 2000 and distance 4000 fail here, and the next check returns the distance code.
        if (runPlanTaskBean.mRunPlanEndTime >= runPlanTaskBean.min_duration
                && runPlanTaskBean.mRunPlanEndDistance >= runPlanTaskBean.min_distance) {
            return RESULT_COMEPLETED;
        }

        if (runPlanTaskBean.mRunPlanEndTime >= runPlanTaskBean.min_duration) {
            return RESULT_IMCOMPLETED_DISTANCE_LEAK;
        }

        // The time minimum was missed, so this code is returned whatever the distance, e.g. end
        // time 1000 against a 1800 minimum.
        return RESULT_IMCOMPLETED_TIME_LEAK;
    }

    /**
     * 跑步计划任务类型
     */
    public int getRunPlanTaskType(long utaskId) {
        RunPlanTaskBean runPlanTaskBean = getRunPlanTaskByUtaskId(utaskId);
        if (runPlanTaskBean == null) {
            // -1 signals that no task is stored for the id.
            return -1;
        }
        return runPlanTaskBean.task_type;
    }

    public interface RunDataCallback {
        /**
         * 获取跑步的数据，每s都会获取一次
         */
        void onRecieveRunData(long duration, long distance);
    }

    public void registerRunDataCallback(RunDataCallback runDataCallback) {
        if (mRunDataCallbackList == null) {
            mRunDataCallbackList = new ArrayList<>();
        }

        // Null and duplicate callbacks are ignored, and startReadRunData does nothing while
        // polling is already on.
        if (runDataCallback != null && !mRunDataCallbackList.contains(runDataCallback)) {
            mRunDataCallbackList.add(runDataCallback);
            startReadRunData();
        }
    }

    public void unRegisterRunDataCallback(RunDataCallback runDataCallback) {
        if (mRunDataCallbackList != null && mRunDataCallbackList.contains(runDataCallback)) {
            mRunDataCallbackList.remove(runDataCallback);
        }

        // Polling stops once no callback is left, and also when the list was never created.
        if (mRunDataCallbackList == null || mRunDataCallbackList.isEmpty()) {
            stopReadRunData();
        }
    }

    private void startReadRunData() {
        if (isReadingRunData) {
            return;
        }

        isReadingRunData = true;
        //读取时间以及里程数
        if (mReadRunDataRunnable == null){
            mReadRunDataRunnable = () -> {
                if (isReadingRunData) {
                    long mLastTime = 0L;
                    long mLastDistance = 0L;
                    if (RunManager.get().isRunningOrPause()) {
                        RunModel runModel = RunManager.get().getRunModel();
                        // No model yet, so the runnable retries in a second without notifying
                        // callbacks.
                        if (runModel == null) {
                            SPExecutor.get().runOnUiThreadDelayed(mReadRunDataRunnable, 1000 * 1);
                            return;
                        }
                        mLastTime = runModel.getDuration();
                        // The cast to long drops any fractional part of the mileage.
                        mLastDistance = (long) runModel.mileage;

                        // The running task is updated only once time or distance has moved off
                        // zero.
                        if ((mLastTime != 0L || mLastDistance != 0L)
                                && getRunningRunPlanTask() != null) {
                            getRunningRunPlanTask().setmRunPlanEndTimeAndDistance(mLastTime, mLastDistance, runModel.runId);

                            //保存
                            long now = System.currentTimeMillis();
                            // Disk writes are limited to one every 10 s, and only when both time
                            // and distance are positive; e.g. a save at 0 ms blocks the next until
                            // 10000 ms.
                            if (((now - mLastSaveTime) >= (1000 * 10))
                                    && (mLastTime > 0) && (mLastDistance > 0)) {
                                mLastSaveTime = now;
                                saveRunPlanTask(getRunningRunPlanTask());
                            }
                        }
                        // Callbacks are notified only while a run is running or paused; otherwise
                        // the loop just reschedules itself.
                        if (mRunDataCallbackList != null) {
                            for (RunDataCallback runDataCallback : mRunDataCallbackList) {
                                runDataCallback.onRecieveRunData(mLastTime, mLastDistance);
                            }
                        }
                    }

                    // Reposting keeps the one-second rhythm; the chain ends only through the else
                    // branch.
                    SPExecutor.get().runOnUiThreadDelayed(mReadRunDataRunnable, 1000 * 1);
                } else {
                    mReadLoopPending = false;
                }
            };
        }

        // A chain still scheduled from before a stop sees the flag true again and carries on, so
        // nothing new is posted.
        if (!mReadLoopPending) {
            mReadLoopPending = true;
            SPExecutor.get().runOnUiThread(mReadRunDataRunnable);
        }
    }

    private void stopReadRunData() {
        if (!isReadingRunData) {
            return;
        }
        isReadingRunData = false;
    }

    public interface SwitchTaskCallBack {
        void onSwitch(int type, RunPlanTaskBean.SonTaskBean sonTask);
    }

    public void registerSwitchCallBack(SwitchTaskCallBack switchCallBack) {
        if (this.switchTaskCallBackList == null) {
            this.switchTaskCallBackList = new ArrayList<>();
        }
        if (switchCallBack != null && !this.switchTaskCallBackList.contains(switchCallBack)) {
            this.switchTaskCallBackList.add(switchCallBack);
        }
    }

    /**
     * Removes every switch callback at once; there is no removal of a single callback.
     */
    public void unRegisterSwitchCallBack() {
        if (this.switchTaskCallBackList != null) {
            this.switchTaskCallBackList.clear();
            this.switchTaskCallBackList = null;
        }
    }

    /**
     * 获取播放子任务时候的备注
     */
    public String getPlaySonTaskTypeExplain(boolean begin, int type) {
        int index;
        // Types 7, 9, 10 and 11 map to fixed keys, the last three split by begin or end; any other
        // type uses type + 10, e.g. type 3 gives 13, and type 9 with begin false gives 18.
        switch (type) {
            case 7:
                index = 23;
                break;
            case 9:
                index = begin ? 17 : 18;
                break;
            case 10:
                index = begin ? 19 : 20;
                break;
            case 11:
                index = begin ? 21 : 22;
                break;
            default:
                index = type + 10;
                break;
        }
        // Reads the running task directly, so one must be set before this is called.
        return mRunningRunPlanTask.remainMap.get(index);
    }
}
