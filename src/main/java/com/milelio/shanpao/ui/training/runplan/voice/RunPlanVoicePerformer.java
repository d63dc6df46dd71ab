/*
 * Drives the voice prompts and vibrations for a running plan while a run is in progress. A caller
 * passes a task id to playVoiceIfNeed, which loads the task from RunPlanManager and then does one
 * of two things: it speaks a one-off end-of-plan result, or it passes the elapsed time or distance
 * to calNextSonTask. calNextSonTask finds the current sub-task and can trigger three prompts: an
 * announcement of the next sub-task (broadcastNextTask), spoken progress at percentage checkpoints
 * (broadcastProcess), and pace reminders at minute marks (remindSpeedByTimeNote). The checkpoint
 * and minute lists are rebuilt when a sub-task starts, each entry is removed once it has fired,
 * and clearData empties them between runs. Every trigger is a 1000-unit window, so it only fires
 * if a call lands inside that window.
 */
package com.milelio.shanpao.ui.training.runplan.voice;

import android.text.TextUtils;

import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.tools.VibratorUtil;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.runplan.bean.RunPlanBCRemainBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.response.GetSpeechSpeedInfoResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 跑步任务语音播放器
 */
public class RunPlanVoicePerformer {
    private static final int REFRESH_RATIO_TIME = 1000;

    /**
     * Number of fast-pace reminders in a row. Slow or in-range results reset it, but clearData
     * does not.
     */
    private int countNum;
    /**
     * Checkpoint values for the current sub-task at which progress is spoken: seconds into a time
     * sub-task, or raw distance units into a distance sub-task. Each entry is removed as it fires;
     * null means no progress prompts.
     */
    private List percentTask = null;
    /**
     * Minute offsets within the current sub-task at which pace is checked. It may point at the
     * task bean's own interval list, which is why remindSpeedByTimeNote copies it before removing
     * entries.
     */
    private List timeNodeList = null;//播报时间点
    /**
     * Target pace range in the form "m:ss~m:ss", parsed in remindSpeedByTimeNote. When it is
     * empty, split gives one element, so no pace reminder is made.
     */
    private String speedconfig = "";
    /**
     * Fast-pace reminders are spoken only while countNum is 1 to 3, so the fourth fast node in a
     * row is silent.
     */
    private static final int FAST_SPEED_TIMES = 3;

    /**
     * Lazily copies the holder's single instance into instance. The holder class is only
     * initialised by the JVM on its first access.
     */
    public static RunPlanVoicePerformer get() {
        if (instance == null) {
            instance = RunPlanVoiceHolder.holder;
        }
        return instance;
    }

    private static RunPlanVoicePerformer instance;

    /**
     * 播放子任务的开始语音和结束语音
     */
    public void playVoiceIfNeed(long utaskId) {
        // The bean is looked up on every call, so flags such as isReadResultVoice persist on the
        // shared bean between calls.
        RunPlanTaskBean runPlanTaskBean = RunPlanManager.getInstance().getRunPlanTaskByUtaskId(utaskId);
        if (runPlanTaskBean == null || runPlanTaskBean.son_tasks == null || runPlanTaskBean.son_tasks.isEmpty()) {
            return;
        }

        // For task_type values other than 0 and 1, useValue stays 0 and the sub-task search runs
        // against zero.
        long useValue = 0;
        //跑步任务总时长
        long time = runPlanTaskBean.mRunPlanEndTime;
        //跑步任务总距离
        long distance = runPlanTaskBean.mRunPlanEndDistance;

        // Free-custom plans are driven by the live value of the current sub-task rather than a
        // cumulative total, and progress is still checked after the plan's result.
        if (runPlanTaskBean.isFreeCustom) {
            calNextSonTask(runPlanTaskBean, runPlanTaskBean.currentTaskRealValue);
            // sonTaskStatus 3 is the free-custom finish state. isReadResultVoice makes the
            // event-12 result play only once per task bean.
            if (!runPlanTaskBean.isReadResultVoice && runPlanTaskBean.sonTaskStatus == 3) {
                vibrate(0);
                playRunPlanVoice(12, null, "");
                runPlanTaskBean.isReadResultVoice = true;
            }
        } else {
            // Any non-zero mTaskStatus ends processing for this call, whether or not a result was
            // spoken. Sub-task prompts stop as soon as the plan has a status.
            if (runPlanTaskBean.mTaskStatus != 0) {
                if (!runPlanTaskBean.isReadResultVoice) {
                    switch (runPlanTaskBean.mTaskStatus) {
                        // Status 1 plays event 15. Status 2 plays either the single-task ending
                        // text or the generic plan ending, event 12. Other non-zero statuses are
                        // silent.
                        case 1:
                            playRunPlanVoice(15, null, "");
                            vibrate(0);
                            runPlanTaskBean.isReadResultVoice = true;
                            break;
                        case 2:
                            vibrate(0);
                            // For single-type tasks the ending line is the type's explanation
                            // text, requested with false as for next-task announcements, and
                            // spoken directly instead of through an event code.
                            if ( runPlanTaskBean.singleTaskType != 0) {
                                String endMsg = RunPlanManager.getInstance().getPlaySonTaskTypeExplain(false, runPlanTaskBean.singleTaskType);
                                SLog.d("@@@@ endMsg=" + endMsg);
                                SmartVoiceManager.getInstance().playRunPlanVoice(endMsg, 0);
                            } else {
                                //播报跑步计划结束语
                                playRunPlanVoice(12, null, "");
                            }
                            runPlanTaskBean.isReadResultVoice = true;
                            break;
                    }
                }
                return;
            }
            // 按任务类型取总时长或总距离
            switch (runPlanTaskBean.task_type) {
                // task_type 0 measures the plan by total time in milliseconds; task_type 1
                // measures it by total distance.
                case 0:
                    useValue = time;
                    break;
                case 1:
                    useValue = distance;
                    break;
                default:
                    break;
            }
            calNextSonTask(runPlanTaskBean, useValue);
        }
    }


    public void clearData() {
        percentTask = null;
        timeNodeList = null;
        speedconfig = "";
    }

    /**
     * 计算当前子任务任务状态
     */
    private void calNextSonTask(RunPlanTaskBean runPlanTaskBean, long value) {
        // Stays 0 for distance tasks, and for the last sub-task of a time task. In those cases the
        // next-task announcement coincides with the boundary itself.
        long targetCountDown = 0;
        if (runPlanTaskBean.isFreeCustom) {
            boolean isLastTask = false;
            if (runPlanTaskBean.sonTaskIndex < runPlanTaskBean.son_tasks.size()) {
                isLastTask = false;
            } else {
                isLastTask = true;
            }
            // isLastTask is true once sonTaskIndex has reached the sub-task count. As for ordinary
            // plans, the countdown is mLastTaskSwitchCount when the next sub-task is the last one
            // and mTaskSwitchCount otherwise. The switch count is in seconds, converted to ms.
            targetCountDown = (runPlanTaskBean.sonTaskIndex + 1 == runPlanTaskBean.son_tasks.size() - 1 ? runPlanTaskBean.mLastTaskSwitchCount : runPlanTaskBean.mTaskSwitchCount) * 1000L;
            // Only time-based free-custom sub-tasks get an early "next sub-task" announcement;
            // distance ones never do here.
            if (runPlanTaskBean.curSonTaskBean.durationType == 1) {//时长
                if (isApproach(value, runPlanTaskBean.curSonTaskBean.son_target_value - targetCountDown)) {
                    if (!isLastTask) {
                        //播报即将进行子任务
                        broadcastNextTask(runPlanTaskBean, runPlanTaskBean.sonTaskIndex + 1, targetCountDown);
                    }
                }
            }
            // Once sonTaskIndex runs past the list, the index is clamped to the last sub-task so
            // the list lookups stay in range. This branch only reads percentTask and timeNodeList;
            // it does not rebuild them.
            remindSpeedByTimeNote(value, runPlanTaskBean, isLastTask ? runPlanTaskBean.son_tasks.size() - 1 : runPlanTaskBean.sonTaskIndex);

            broadcastProcess(value, runPlanTaskBean, isLastTask ? runPlanTaskBean.son_tasks.size() - 1 : runPlanTaskBean.sonTaskIndex);
        } else {
            //获取当前任务位置
            //value当前跑步总时长或者总距离
            int mCurrentSonTaskIndex = getCurrentIndexByValue(runPlanTaskBean, value);
            if (mCurrentSonTaskIndex == -1) {
                return;
            }
            if (runPlanTaskBean.task_type == 0) {
                // Example with 4 sub-tasks: current index 1 (next is 2 < 3) uses mTaskSwitchCount,
                // index 2 (next is the last) uses mLastTaskSwitchCount, and index 3 leaves the
                // countdown at 0.
                if (mCurrentSonTaskIndex + 1 < runPlanTaskBean.son_tasks.size() - 1) {
                    targetCountDown = runPlanTaskBean.mTaskSwitchCount * 1000L;
                } else if (mCurrentSonTaskIndex + 1 == runPlanTaskBean.son_tasks.size() - 1) {
                    targetCountDown = runPlanTaskBean.mLastTaskSwitchCount * 1000L;
                }
                // Pace reminders, progress and per-sub-task setup only run for multi-type plans,
                // where singleTaskType is 0.
                if (runPlanTaskBean.singleTaskType == 0) {
                    remindSpeedByTimeNote(value, runPlanTaskBean, mCurrentSonTaskIndex);
                }
            }

            // Example: boundary 300000 ms and a 10 s countdown give a window of [290000, 291000).
            // For the last sub-task, broadcastNextTask receives an out-of-range index and returns.
            if (isApproach(value, runPlanTaskBean.son_tasks.get(mCurrentSonTaskIndex).target_value - targetCountDown)) {
                //播报即将进行子任务
                broadcastNextTask(runPlanTaskBean, mCurrentSonTaskIndex + 1, targetCountDown);
            }
            if (runPlanTaskBean.singleTaskType == 0) {
                //播报开始进行子任务
                if (isSonTaskStart(value, mCurrentSonTaskIndex == 0 ? 0 : runPlanTaskBean.son_tasks.get(mCurrentSonTaskIndex - 1).target_value)) {
                    getRunplanPercent(runPlanTaskBean, mCurrentSonTaskIndex);
                    if (runPlanTaskBean.task_type == 0) {
                        getTimeNoteList(runPlanTaskBean, mCurrentSonTaskIndex);
                    }
                }
                broadcastProcess(value, runPlanTaskBean, mCurrentSonTaskIndex);
            }
        }
    }

    /**
     * 即将进行子任务
     *
     * @param targetCountDown 即将开始距离（毫秒）
     */
    public void broadcastNextTask(RunPlanTaskBean runPlanTaskBean, int mNextSonTaskIndex, long targetCountDown) {
        // Reached when the current sub-task is the last one, because the caller passes current
        // index + 1.
        if (mNextSonTaskIndex >= runPlanTaskBean.son_tasks.size()) {
            //所有子任务已完成
            return;
        }
        RunPlanTaskBean.SonTaskBean nextSonTaskBean = runPlanTaskBean.son_tasks.get(mNextSonTaskIndex);
        String mSonTaskName = nextSonTaskBean.son_task_name;
        String sonTaskExplain = "";
        //播放“类型 + 子任务名称 + 子任务目标值 + 完成结束语”
        //检查是否已经播放过，同一种类型 一天只播报一次
        if (checkNoMark(nextSonTaskBean.sonTaskType)) {
            setMark(nextSonTaskBean.sonTaskType);
            //子任务类型说明
            sonTaskExplain = RunPlanManager.getInstance().getPlaySonTaskTypeExplain(false, nextSonTaskBean.sonTaskType);
            // Type 7 explanations carry a pace placeholder. It is filled with the converted
            // intensityValue when intensityType is 0, and otherwise with an empty string.
            if (nextSonTaskBean.sonTaskType == 7) {
                String replaceStr = "";
                if (nextSonTaskBean.intensityType == 0) {
                    replaceStr = RunPlanUtils.speedConverToStr(nextSonTaskBean.intensityValue);
                }
                sonTaskExplain = sonTaskExplain.replace("run_speed_minkm", replaceStr);
            }
        }
        SLog.d("@@@@ taskIndex = " + mNextSonTaskIndex);
        SLog.d("@@@@ mSonTaskName = " + mSonTaskName);
        SLog.d("@@@@ sonTaskExplain = " + sonTaskExplain);
        // The voice plays now, while the vibration is delayed by the countdown in milliseconds, so
        // it lands at the actual switch point.
        vibrate((int) targetCountDown);
        // Event 11 announces the final sub-task and event 10 announces any earlier one.
        if (mNextSonTaskIndex == runPlanTaskBean.son_tasks.size() - 1) {
            playRunPlanVoice(11, mSonTaskName, sonTaskExplain);
        } else {
            playRunPlanVoice(10, mSonTaskName, sonTaskExplain);
        }

    }

    /**
     * 播报某子任务进度
     */
    private void broadcastProcess(long actualValue, RunPlanTaskBean runPlanTaskBean, int currentIndex) {
        // Null until getRunplanPercent has run for a sub-task, so progress is silent before the
        // first sub-task start is detected.
        if (percentTask == null) {
            return;
        }
        int durationType;
        int sonCurValue;
        int sonCurrentTimeOrDistance = (int) getSonTaskCurTimeOrDistance(actualValue, runPlanTaskBean, currentIndex);
        if (runPlanTaskBean.isFreeCustom) {
            // Free-custom durationType 1 (time) maps to 0, matching the time/distance codes used
            // by task_type and lthmilData.type.
            durationType = runPlanTaskBean.son_tasks.get(currentIndex).durationType == 1 ? 0 : 1;
            sonCurValue = runPlanTaskBean.son_tasks.get(currentIndex).durationType == 1 ? ((int) runPlanTaskBean.currentTaskRealValue) / 1000 : (int) runPlanTaskBean.currentTaskRealValue ;
        } else {
            durationType = runPlanTaskBean.task_type;
            // Time offsets are truncated to whole seconds to match the checkpoint units. Example:
            // 150999 ms into the sub-task becomes 150.
            sonCurValue = runPlanTaskBean.task_type == 0 ? sonCurrentTimeOrDistance / 1000 : sonCurrentTimeOrDistance;
        }
        // Exact match only: a checkpoint fires if some call lands on precisely that second or
        // distance value.
        if (percentTask.contains(sonCurValue)) {
            // Boxing forces List.remove(Object). Passing the int directly would remove by index
            // instead.
            percentTask.remove(new Integer(sonCurValue));
            String processRemind = "";
            if (durationType == 0) {
                long finishTime = sonCurValue;
                // son_target_value is in milliseconds for time sub-tasks, so it is converted to
                // seconds before the elapsed seconds are subtracted.
                long unfinishTime = (runPlanTaskBean.son_tasks.get(currentIndex).son_target_value / 1000) - finishTime;
                // remainMap key 8 holds the time-progress template and key 9 the distance-progress
                // template. Their placeholders are replaced with formatted finished and remaining
                // amounts.
                processRemind = runPlanTaskBean.remainMap.get(8).
                        replace("subtask_duration_finished", RunPlanUtils.getRemainText(finishTime, 0)).
                        replace("subtask_duration_unfinished", RunPlanUtils.getRemainText(unfinishTime, 0));
            } else {
                long finishDistance = sonCurValue;
                long unfinishDistance = (runPlanTaskBean.son_tasks.get(currentIndex).son_target_value) - finishDistance;
                processRemind = runPlanTaskBean.remainMap.get(9).
                        replace("subtask_distance_finished", RunPlanUtils.getRemainText(finishDistance, 1)).
                        replace("subtask_distance_unfinished", RunPlanUtils.getRemainText(unfinishDistance, 1));
            }
            SmartVoiceManager.getInstance().playRunPlanVoice(processRemind, 0);
        }

    }


    /***
     *  按时间节点提示配速
     */
    private void remindSpeedByTimeNote(long actualValue, RunPlanTaskBean runPlanTaskBean, int currentIndex) {
        // Only set by getTimeNoteList, which for ordinary plans runs just for time tasks, so
        // distance plans never get pace reminders.
        if (timeNodeList == null) {
            return;
        }
        int sonCurrentTime;
        if (runPlanTaskBean.isFreeCustom) {
            // Free-custom plans take elapsed minutes from the current sub-task's durationTime.
            // Ordinary plans take them from the offset into the sub-task.
            sonCurrentTime = (int) runPlanTaskBean.curSonTaskBean.durationTime / (60 * 1000);
        } else {
            sonCurrentTime = (int) (getSonTaskCurTimeOrDistance(actualValue, runPlanTaskBean, currentIndex) / 60000);
        }
        if (timeNodeList.contains(sonCurrentTime)) {
            // Copies before removing so that the interval list shared with the task bean keeps all
            // its nodes for later sub-tasks.
            timeNodeList = new ArrayList<>(timeNodeList);
            timeNodeList.remove(new Integer(sonCurrentTime));
            // A minute node is consumed even when the reminder is skipped for poor location
            // accuracy.
            if (!isValidAccuracy(runPlanTaskBean.runId)) {
                SLog.d("@@@  Invalid accuacy! Run plan do not remind speed by time");
                return;
            }
            String[] speed = speedconfig.split("~");
            if (speed.length == 2  && !TextUtils.isEmpty(speed[0]) && !TextUtils.isEmpty(speed[1])) {
                float maxMultiple = runPlanTaskBean.speedDistribution.boardcastMax;
                float minMultiple = runPlanTaskBean.speedDistribution.boardcastMin;
                String[] startSpeed = speed[0].split(":");
                String[] endSpeed = speed[1].split(":");
                // Each "m:ss" pace is converted to seconds. Example: "6:30~5:30" gives start 390
                // and end 330, so a larger number is a slower pace.
                int startSpeedSecond = 60 * Integer.valueOf(TextUtils.isEmpty(startSpeed[0]) ? "0" : startSpeed[0]) + Integer.valueOf(TextUtils.isEmpty(startSpeed[1]) ? "0" : startSpeed[1]);
                int endSpeedSecond = 60 * Integer.valueOf(TextUtils.isEmpty(endSpeed[0]) ? "0" : endSpeed[0]) + Integer.valueOf(TextUtils.isEmpty(endSpeed[1]) ? "0" : endSpeed[1]);

                //取出最后一分钟的数据计算配速
                TimeModel timeModel = RunDataRepository.getRunDao().getLastMinuteModel(runPlanTaskBean.runId);
                // Pace over the last recorded minute, in seconds, compared against the configured
                // range.
                int actualSpeedSecond = RunPlanUtils.toSpeedSecond(timeModel.speed);

                SLog.d("@@@ remindSpeedByTimeNote speedconfig=" + speedconfig);
                SLog.d("@@@ remindSpeedByTimeNote actualSpeedSecond=" + actualSpeedSecond);
                String remindStr = "";
                RunPlanTaskBean.SonTaskBean sonTaskBean = runPlanTaskBean.son_tasks.get(currentIndex);
                // Sub-task type 7 uses template 24 with its own pace filled in. Other types use
                // the template keyed by sonTaskType + 1.
                if (sonTaskBean.sonTaskType == 7) {
                    remindStr = runPlanTaskBean.remainMap.get(24).
                            replace("run_speed_minkm", RunPlanUtils.speedConverToStr(sonTaskBean.intensityValue));
                } else {
                    remindStr = runPlanTaskBean.remainMap.get(sonTaskBean.sonTaskType + 1);
                }
                // Example: start 390 with boardcastMax 1.1 flags "too slow" above 429 s. End 330
                // with boardcastMin 0.9 flags "too fast" below 297 s, ignoring 0.
                if (actualSpeedSecond > (startSpeedSecond * maxMultiple)) {
                    countNum = 0;
                    remindStr = remindStr.replaceAll("run_speed_state", "太慢").replaceAll("run_speed_remind", "提高");
                } else if (actualSpeedSecond > 0 && actualSpeedSecond < (endSpeedSecond * minMultiple)) {
                    //大于0数据可以播报
                    countNum++;
                    if (countNum > FAST_SPEED_TIMES) {
                        //连续三次相同播报后不再播报
                        return;
                    }
                    remindStr = remindStr.replaceAll("run_speed_state", "太快").replaceAll("run_speed_remind", "降低");
                } else {
                    // Within range: silent, and the fast streak is reset.
                    countNum = 0;
                    return;
                }
                //太慢 提高  或者 太快 降低
                SmartVoiceManager.getInstance().playRunPlanVoice(remindStr, 0);
            }
        }
    }

    private boolean isValidAccuracy(String runId) {
        // Counts of valid and total track points in the last minute. The value getNum computes
        // from them must exceed 0.7 for a pace reminder to be spoken.
        long validCount = RunDataRepository.getRunDao().getLastMinuteValidTrackPointsCount(runId);
        long totalCount = RunDataRepository.getRunDao().getLastMinuteTrackPointsTotalCount(runId);
        SLog.d("@@@ Accuracy validCount= " + validCount);
        SLog.d("@@@ Accuracy totalCount= " + totalCount);
        return RunPlanUtils.getNum(validCount, totalCount) > 0.7D;
    }

    /**
     * Sub-task target_value entries are cumulative end points, so the previous end is subtracted.
     * Example: previous end 300000 and value 450000 give 150000 into the sub-task.
     */
    private long getSonTaskCurTimeOrDistance(long actualValue, RunPlanTaskBean runPlanTaskBean, int currentIndex) {
        int preIndex = currentIndex - 1;
        if (preIndex < 0) {
            return actualValue;
        }
        //value 当前跑步总时长或者总距离
        return actualValue - runPlanTaskBean.son_tasks.get(preIndex).target_value;
    }

    /**
     * mark 子任务类型
     * 记录今天的日期
     */
    private void setMark(int type) {
        // Stores today's date value under a key per sub-task type; checkNoMark compares against
        // it.
        SPUtils.put(ShanPaoApplication.getInstance(), "explain_mark_" + type, DateUtils.getCurrYmd());
    }

    /**
     * mark 子任务类型
     */
    private boolean checkNoMark(int type) {
        // A missing key defaults to 0L, which never equals today's value, so an unmarked type
        // counts as not yet explained.
        return ((long) SPUtils.get(ShanPaoApplication.getInstance(), "explain_mark_" + type, 0L) != DateUtils.getCurrYmd());
    }


    public void getRunplanPercent(RunPlanTaskBean runPlanTaskBean, int index) {
        // Reset first, so it stays null if no entry matches the sub-task's measure. It ends as an
        // empty list when the sub-task is below the minimum.
        percentTask = null;
        int size = runPlanTaskBean.lthmilDataList == null ? 0 : runPlanTaskBean.lthmilDataList.size();
        long sonTarget = runPlanTaskBean.son_tasks.get(index).son_target_value;
        for (int i = 0; i < size; i++) {
            RunPlanBCRemainBean.LthmilData lthmilData = runPlanTaskBean.lthmilDataList.get(i);
            int durationType;
            if (runPlanTaskBean.isFreeCustom) {
                durationType = runPlanTaskBean.son_tasks.get(index).durationType == 0 ? 1 : 0;
            } else {
                durationType = runPlanTaskBean.task_type;
            }
            // Only the first entry whose type matches the sub-task's measure is used; the break
            // below ends the search.
            if (lthmilData.type != durationType) {
                continue;
            }

            percentTask = new ArrayList<>();
            // For time, lthtimeMin is in minutes and checkpoints are in seconds. Example: a 600000
            // ms target with percent 0.5 gives 300.
            if (lthmilData.type == 0 && sonTarget > lthmilData.lthtimeMin * 60 * 1000) {
                for (int j = 0, sizz = lthmilData.percent.length; j < sizz; j++) {
                    percentTask.add((int) (sonTarget * lthmilData.percent[j] / 1000));
                }
            } else if (lthmilData.type == 1 && sonTarget > lthmilData.lthtimeMin) {
                for (int j = 0, sizz = lthmilData.percent.length; j < sizz; j++) {
                    percentTask.add((int) (sonTarget * lthmilData.percent[j]));
                }
            }
            break;
        }
    }

    public void getTimeNoteList(RunPlanTaskBean runPlanTaskBean, int index) {
        // Both values are cleared up front, so ordinary distance tasks end with no nodes and no
        // pace range.
        timeNodeList = null;
        speedconfig = "";
        RunPlanTaskBean.SonTaskBean sonTaskBean = runPlanTaskBean.son_tasks.get(index);
        int size = runPlanTaskBean.minkmBoardcastIntervalList == null ? 0 : runPlanTaskBean.minkmBoardcastIntervalList.size();

        if (runPlanTaskBean.isFreeCustom) {
            if (sonTaskBean.durationType == 1) {
                //时长播报时间点
                int sonTaskDuration = (int) sonTaskBean.son_target_value / (60 * 1000);
                for (int i = 0; i < size; i++) {
                    int max = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalMax;
                    int min = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalMin;
                    // First interval with min <= minutes < max wins. Example: a 25-minute sub-task
                    // with intervals [0,20) and [20,40) takes the second list.
                    if (sonTaskDuration < max && sonTaskDuration >= min) {
                        timeNodeList = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalValue;
                        break;
                    }
                }
            } else {
                //距离播报时间点
                getTimeNoteListByFreeCustom(size, runPlanTaskBean, sonTaskBean);
            }
            dealSpeedConf(sonTaskBean);
        } else if (runPlanTaskBean.task_type == 0) {//时间任务
            int sonTaskDuration = (int) sonTaskBean.son_target_value / (60 * 1000);
            for (int i = 0; i < size; i++) {
                int max = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalMax;
                int min = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalMin;
                if (sonTaskDuration < max && sonTaskDuration >= min) {
                    timeNodeList = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalValue;
                    break;
                }
            }
            dealSpeedConf(sonTaskBean);
        }
    }

    private void dealSpeedConf(RunPlanTaskBean.SonTaskBean sonTaskBean) {
        // A type 7 sub-task carries its own pace range in intensityValue.
        if (sonTaskBean.sonTaskType == 7) {
            speedconfig = sonTaskBean.intensityValue;
        } else {
            List<GetSpeechSpeedInfoResponse.SpeedInfo> speedInfoList = RunPlanManager.getInstance().getSpeechSpeedInfo();
            int sizz = speedInfoList == null ? 0 : speedInfoList.size();
            for (int j = 0; j < sizz; j++) {
                GetSpeechSpeedInfoResponse.SpeedInfo speedInfo = speedInfoList.get(j);
                // Speed info types are offset by one from sub-task types, and sub-task type 4 also
                // accepts type 1. The first match wins; with none, speedconfig stays empty.
                if (sonTaskBean.sonTaskType + 1 == speedInfo.type || (sonTaskBean.sonTaskType == 4 && speedInfo.type == 1)) {
                    speedconfig = speedInfo.speed;
                    break;
                }
            }
        }
    }

    private void getTimeNoteListByFreeCustom(int size, RunPlanTaskBean runPlanTaskBean, RunPlanTaskBean.SonTaskBean sonTaskBean) {
        if (sonTaskBean.durationType == 0) {
            int num = 0;
            int indexMax = 0;
            for (int i = 0; i < size; i++) {
                List<Integer> intervalValue = runPlanTaskBean.minkmBoardcastIntervalList.get(i).intervalValue;
                int sizz = intervalValue == null ? 0 : intervalValue.size();
                // The strict comparison keeps the earliest list when several lists are equally
                // long.
                if (sizz > num) {
                    num = sizz;
                    indexMax = i;
                }
            }
            // With no intervals configured, nodes stay null and pace reminders are off.
            timeNodeList = size == 0 ? null : runPlanTaskBean.minkmBoardcastIntervalList.get(indexMax).intervalValue;

            dealSpeedConf(sonTaskBean);
        }
    }

    private void playRunPlanVoice(int thirdLevel, String content, String sonTaskExplain) {
        // thirdLevel is the event code passed to SmartVoiceManager along with the sub-task name
        // and explanation; the third argument is always empty here.
        SmartVoiceManager.getInstance().playRunPlanTriggerEvent(thirdLevel, content, "", sonTaskExplain);
    }

    /**
     * 是否刚到达目标值（1秒/1米内）
     */
    private boolean isApproach(long actualValue, long targetValue) {
        // True only in the window [target, target + 1000). Calls spaced wider than that can skip a
        // trigger entirely.
        return actualValue >= targetValue && actualValue < 1000 + targetValue;
    }

    /**
     * 是否独立子任务的开始
     *
     * @param targetValue 子任务开始距离
     */
    private boolean isSonTaskStart(long actualValue, long targetValue) {
        return actualValue >= targetValue && actualValue < 1000 + targetValue;
    }

    private void vibrate(int delay) {
        // Runs on the UI thread after delay milliseconds. A delay of 0 vibrates as soon as the UI
        // thread handles it.
        SPExecutor.get().runOnUiThreadDelayed(() -> VibratorUtil.Vibrate(ShanPaoApplication.getInstance(), new long[]{0, 500, 2000, 500}, false), delay);
    }

    /**
     * 根据距离找到子任务位置
     */
    private int getCurrentIndexByValue(RunPlanTaskBean runPlanTaskBean, long value) {
        // Returns the first sub-task whose cumulative end is still ahead, which assumes
        // target_value rises with the index.
        for (int i = 0; i < runPlanTaskBean.son_tasks.size(); i++) {
            if (value < runPlanTaskBean.son_tasks.get(i).target_value) {
                return i;
            }
        }
        return -1;
    }

    private static class RunPlanVoiceHolder {

        /**
         * Created when RunPlanVoiceHolder is first loaded, which only happens through get().
         */
        public static final RunPlanVoicePerformer holder = new RunPlanVoicePerformer();

    }



}
