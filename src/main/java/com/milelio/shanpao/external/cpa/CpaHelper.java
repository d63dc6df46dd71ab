/*
 * Builds analytics events as string maps and sends them through CpaStatistician, with one static
 * method per kind of user action. Run durations are tracked across calls: a start call stores a
 * timestamp in seconds in SPUtils preferences, and a later end call reads it back, passes the span
 * to onRunTimes and clears the stored value, so a start must come before an end for an event to go
 * out. Foreground time uses FRONT_RUN_TIME; background time uses BACK_RUN_TIME with a 1_ or 2_
 * prefix telling which transition began it.
 */
package com.milelio.shanpao.external.cpa;

import android.text.TextUtils;

import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.RunManager;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.HashMap;
import java.util.Map;

public class CpaHelper {
    public static final String USER_CLASS_JOIN = "01";
    public static final String USER_CLASS_QUIT = "02";
    private static final String ACTION_USER_TRAIN = "user_train";
    private static final String ACTION_USER_CLASS = "user_class";
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    private static final String SPORT_SCENE = "sport_scene";
    private static final String FRONT_RUN = "front_run";
    private static final String FRONT_RUN_TIME = "front_run_time";
    private static final String BACK_RUN = "back_run";
    private static final String BACK_RUN_TIME = "back_run_time";
    private static final String STEP_RECORD = "step_record";

    private CpaHelper()
    {
        
    }
    /**
     * Starts or ends a background-time span for the current run. isbg tells whether the app is
     * going to the background, isEnd whether this call closes the span, and isKillded with
     * killedTime (seconds as a numeric string) closes it for a killed process. Returns at once
     * when there is no run model or no run in progress.
     */
    public static void checkBgRunningTime(boolean isbg, boolean isEnd, boolean isKillded, String killedTime) {
        SLog.d("@d checkBgRunningTime " + isbg  + isEnd + isKillded + killedTime);
        RunModel runModel = RunManager.get().getRunModel();
        SLog.d("@d checkBgRunningTime getMotionState()=" + (runModel == null ? -1 : runModel.runState));

        if (runModel == null || !RunManager.get().isRunning()) {
            return;
        }
        int type = runModel.runType;
        String sportType = "";

        // Epoch seconds, matching the stored start times and killedTime.
        String time = String.valueOf(System.currentTimeMillis() / 1000);

        // Maps runType 1, 3 and 2 to scene codes 1, 2 and 3; any other type leaves the scene empty
        // here, unlike getSportType, which falls back to 1.
        if (type == 1) {
            sportType = "1";
        } else if (type == 3) {
            sportType = "2";
        } else if (type == 2) {
            sportType = "3";
        }

        if (isEnd) {
            SLog.d("@d onBackRunTimes end_time = " + time);
            String timeType = (String) SPUtils.get(ShanPaoApplication.getInstance(), BACK_RUN_TIME, "");
            // A stored value such as 1_1700000000 splits into a prefix and a start time; an empty
            // value splits into one element, so nothing is reported.
            String[] temp = timeType.split("_");
            if (temp.length > 1) {
                // Closes the span only when the call matches how it began: a 1_ record with isbg
                // true, a 2_ record with isbg false, or any record when the process was killed.
                if (isKillded || ("1".equals(temp[0]) && isbg) || ("2".equals(temp[0]) && !isbg)) {
                    String backRunTime = "";
                    String endRunTime ="";
                    if (isKillded) {
                        backRunTime = temp[1];
                        endRunTime = killedTime;
                        // Long.valueOf throws NumberFormatException on a non-numeric killedTime.
                        // If the kill time is earlier than the stored start, the two are swapped
                        // so the reported start never exceeds the end.
                        if (Long.valueOf(endRunTime) < Long.valueOf(backRunTime)) {
                            backRunTime = endRunTime;
                            endRunTime = temp[1];
                        }
                    } else {
                        backRunTime = temp[1];
                        endRunTime = time;
                    }
                    onRunTimes(BACK_RUN, sportType, backRunTime, endRunTime);
                    // Cleared after reporting so the same span is not reported twice and a later
                    // foreground start can store a fresh 2_ record.
                    SPUtils.put(ShanPaoApplication.getInstance(), BACK_RUN_TIME, "");
                }
            }

        } else {
            SLog.d("@d onBackRunTimes start_time = " + time);
            // Going to the background always overwrites the record; the other start case writes
            // only when none is pending, so an open span is not replaced.
            if (isbg) {
                SPUtils.put(ShanPaoApplication.getInstance(), BACK_RUN_TIME, "1_" + time);
            } else {
                String timeType = (String) SPUtils.get(ShanPaoApplication.getInstance(), BACK_RUN_TIME, "");
                if ("".equals(timeType)) {
                    SPUtils.put(ShanPaoApplication.getInstance(), BACK_RUN_TIME, "2_" + time);
                }
            }

        }
    }


    /**
     * Sends action with scene, start and end times when both times are non-empty and end minus
     * start exceeds one second: start 100 and end 101 send nothing, while 100 and 102 send one
     * event. Both times must parse as longs.
     */
    public static void onRunTimes(String action, String sportType, String startTime, String endTime) {

        if (!TextUtils.isEmpty(startTime)  && !TextUtils.isEmpty(endTime)) {

            if (Long.valueOf(endTime)- Long.valueOf(startTime) > 1) {
                Map<String, String> map = new HashMap<>();
                map.put(SPORT_SCENE, sportType);
                map.put(START_TIME, startTime);
                map.put(END_TIME, endTime);
                // An action of back_run_false is sent as back_run with an extra back_run_ok entry
                // set to ok.
                if (action.equals(BACK_RUN + "_false")) {
                    action = BACK_RUN;
                    map.put(BACK_RUN + "_ok", "ok");
                }
                SLog.d("@d onBackRunTimes action= " + action);
                SLog.d("@d onBackRunTimes sportType= " + sportType);
                SLog.d("@d onBackRunTimes startTime= " + startTime);
                SLog.d("@d onBackRunTimes endTime= " + endTime);
                CpaStatistician.onEvent(action, map);
            }
        }
    }

    /**
     * Stores the start time when isEnd is false and reports the span as front_run when it is true.
     * Acts only while a run is in progress, unless pass is true. An end call with no stored start
     * reaches onRunTimes with an empty begin and sends nothing.
     */
    public static void frontRunTime(boolean pass, boolean isEnd) {

        if (RunManager.get().isRunning() || pass) {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            if (isEnd) {
                String sportType = getSportType();
                String begin = (String) SPUtils.get(ShanPaoApplication.getInstance(), FRONT_RUN_TIME, "");
                onRunTimes(FRONT_RUN, sportType, begin, time);
                // Cleared so the next end call without a new start does not reuse this begin time.
                SPUtils.put(ShanPaoApplication.getInstance(), FRONT_RUN_TIME, "");
            } else {
                SPUtils.put(ShanPaoApplication.getInstance(), FRONT_RUN_TIME, time);
            }
        }
    }

    // Maps the current run type to the CPA sport scene code
    private static String getSportType() {
        int type = RunManager.get().getRunType();
        // Any run type other than 1, 2 or 3 falls back to scene code 1.
        String sportType = "1";
        if (type == 1) {
            sportType = "1";
        } else if (type == 3) {
            sportType = "2";
        } else if (type == 2) {
            sportType = "3";
        }

        return sportType;
    }



    /**
     * Sends the step_record event with an empty parameter map.
     */
    public static void stepRecord() {
        Map<String, String> map = new HashMap<>();
        CpaStatistician.onEvent(STEP_RECORD, map);
    }

    public static void onApiCall(String cmd, String opt) {
        Map<String, String> map = new HashMap<>();
        // Joins both parts with a slash, so cmd a and opt b give a/b.
        map.put("cmd_opt", cmd + "/" + opt);
        CpaStatistician.onEvent("user_interface", map);
    }

    public static void onUserTraining(String trainId, String startTime, String endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("train_id", trainId);
        map.put(START_TIME, startTime);
        map.put(END_TIME, endTime);
        CpaStatistician.onEvent(ACTION_USER_TRAIN, map);
    }

    public static void onUserCourseStatusChange(String classId, String operType){
        Map<String, String> map = new HashMap<>();
        map.put("class_id", classId);
        map.put("oper_type", operType);
        CpaStatistician.onEvent(ACTION_USER_CLASS, map);
    }

    public static void routeCreate(long routeId){
        Map<String, String> map = new HashMap<>();
        map.put("route_id", String.valueOf(routeId));
        CpaStatistician.onEvent("user_route", map);
    }

    public static void comuFollow(long targetId){
        Map<String, String> map = new HashMap<>();
        map.put("target_id", String.valueOf(targetId));
        CpaStatistician.onEvent("user_follow", map);
    }

    public static void comuCommon(String action, long targetId, int operType){
        Map<String, String> map = new HashMap<>();
        map.put("target_id", String.valueOf(targetId));
        map.put("oper_type", SportUtils.toString("0",String.valueOf(operType)));
        CpaStatistician.onEvent(action, map);
    }

    public static void comuIssue(long issueId, int operType){
        Map<String, String> map = new HashMap<>();
        map.put("issue_id", String.valueOf(issueId));
        map.put("oper_type", SportUtils.toString("0",String.valueOf(operType)));
        CpaStatistician.onEvent("user_issue", map);
    }

    public static void comuComment(long commId){
        Map<String, String> map = new HashMap<>();
        map.put("comm_id", String.valueOf(commId));
        CpaStatistician.onEvent("user_comment", map);
    }

    public static void comuPlan(int operType){
        Map<String, String> map = new HashMap<>();
        map.put("oper_type", SportUtils.toString("0",String.valueOf(operType)));
        CpaStatistician.onEvent("user_plan", map);
    }

    /**
     * Pairs key[i] with value[i]; value must be at least as long as key, and a repeated key keeps
     * its last value.
     */
    public static void cpaSetMorePoint(String[] key, String[] value, String action) {
        Map<String, String> map = new HashMap<>();
        for(int i= 0; i < key.length; i++){
            map.put(key[i], value[i]);
        }
        CpaStatistician.onEvent(action, map);
    }

}
