/*
 * Holds shared constants for the run-plan feature: integer codes for pace, explanation,
 * single-task and dialog kinds, string keys for stored settings and extras, and page addresses
 * built from the network host configuration. Several int groups reuse the same numbers; 7, for
 * example, is TASK_SPEED_STEP, TEMPO_RUN and SON_TASK_TYPE_SPEED_MINKM. A code therefore has
 * meaning only within its own group, and comparisons must use the constant of the matching group.
 * The URL constants are computed once, when the class is initialized, so they reflect the host
 * settings at that moment.
 */
package com.milelio.shanpao.ui.training.runplan.constant;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;

public class RunPlanConstant {

    /**
     * Pace codes 1 to 7 match the TASK_TYPE_EXPLAIN codes 10 to 16 in the same order, offset by 9;
     * for example, SLOW 1 maps to 10 and STEP 7 to 16.
     */
    public static final int TASK_OVERVIEW = 0; //任务概览
    public static final int TASK_SPEED_SLOW = 1; //慢跑
    public static final int TASK_SPEED_INTER_SLOW = 2; //间歇慢跑
    public static final int TASK_SPEED_INTER = 3; //间歇跑
    public static final int TASK_SPEED_FAST = 4; //快跑
    public static final int TASK_SPEED_FREEDOM = 5; //自由跑
    public static final int TASK_SPEED_UP = 6; //加速跑
    public static final int TASK_SPEED_STEP = 7; //行走

    //连线点击时间和距离
    public static final int TASK_PROGRESS_REMAIN_TIME = 8;
    /**
     * From TASK_OVERVIEW up to TASK_TYPE_FREE_CUSTOM_OVERVIEW, each code from 0 to 25 is used
     * exactly once.
     */
    public static final int TASK_PROGRESS_REMAIN_KM = 9;

    // 任务类型
    public static final int TASK_TYPE_EXPLAIN_SLOW = 10; //慢跑
    public static final int TASK_TYPE_EXPLAIN_INTER_SLOW = 11; //间歇慢跑
    public static final int TASK_TYPE_EXPLAIN_INTER = 12; //间歇跑
    public static final int TASK_TYPE_EXPLAIN_FAST = 13; //快跑
    public static final int TASK_TYPE_EXPLAIN_FREEDOM = 14; //自由跑
    public static final int TASK_TYPE_EXPLAIN_UP = 15; //加速跑
    public static final int TASK_TYPE_EXPLAIN_STEP = 16; //行走

    //首单任务说明
    public static final int TASK_SINGLE_FIRST_BEGIN = 17; //首单任务开始
    public static final int TASK_SINGLE_FIRST_END = 18; //首单任务结束
    //区间单任务说明部分
    public static final int TASK_SINGLE_INTERVAL_BEGIN = 19; //区间单任务开始
    public static final int TASK_SINGLE_INTERVAL_END = 20; //区间单任务结束
    //末单任务说明部分
    public static final int TASK_SINGLE_LAST_BEGIN = 21; //末单任务开始
    public static final int TASK_SINGLE_LAST_END = 22; //末单任务结束
    //测速跑任务说明
    public static final int TASK_TYPE_EXPLAIN_SPEED_RUN = 23; //测速跑
    //测速跑任务类型
    public static final int TASK_TYPE_SPEED_RUN = 24; //测速跑
    //首页自由训练说明
    public static final int TASK_TYPE_FREE_CUSTOM_OVERVIEW = 25;
    /**
     * Equal to TASK_SPEED_STEP and outside the 0 to 25 sequence above.
     */
    public static final int TEMPO_RUN = 7;

    /**
     * The single-task values 9 to 11 are numerically the same as TASK_PROGRESS_REMAIN_KM,
     * TASK_TYPE_EXPLAIN_SLOW and TASK_TYPE_EXPLAIN_INTER_SLOW.
     */
    public static final String SINGLE_TASK_TYPE = "single_task_type";
    public static final int SINGLE_TASK_FIRST = 9;
    public static final int SINGLE_TASK_INTERVAL = 10;
    public static final int SINGLE_TASK_LAST = 11;

    //固定字段
    public static final String PH_TASK_NAME = "task_name";
    public static final String PH_TASK_TYPE = "task_type";
    public static final String PH_TASK_TARGET = "task_target";
    public static final String PH_SUBTASK_DISTANCE_FINISHED = "subtask_distance_finished";
    public static final String PH_SUBTASK_DISTANCE_UNFINISHED = "subtask_distance_unfinished";
    public static final String PH_SUBTASK_DURATION_FINISHED = "subtask_duration_finished";
    public static final String PH_SUBTASK_DURATION_UNFINISHED = "subtask_duration_unfinished";
    /**
     * The stored string, run_speed_minkm, differs from the constant's name, so lookups must go
     * through the constant.
     */
    public static final String PH_SPEED_UP_RUN_SPEED = "run_speed_minkm"; //速度
    public static final String PH_RUN_SPEED_REMIND = "run_speed_remind";
    public static final String PH_RUN_SPEED_STATE = "run_speed_state";

    /**
     * Built from NetworkConfig when the class loads; a host change made afterwards is not picked
     * up.
     */
    public static final String RUNPLAN_URL_RULE = NetworkConfig.getH5singleHost() + "/Rule";
    public static final String RUNPLAN_URL_INTRODUCTION = NetworkConfig.getH5singleHost() + "/Introduction";
    /**
     * Uses the discovery host, unlike the two addresses above.
     */
    public static final String RUNPLAN_URL_RUNASSESS_INTRODUCTION = NetworkConfig.getDiscoveryHost() + "/paolirule.html";

    public static final String RUNPLAN_IS_AVAILABLE = "runplan_is_available";
    public static final String RUNPLAN_REMIND_SWITCH = "runplan_remind_swith";
    public static final String RUNPLAN_SWITCH_PRE_STATUS = "runplan_switch_pre_status";
    public static final String RUNPLAN_IS_RECOMMEND_PLAN = "run_assess_is_recommend_plan";
    public static final String RUNPLAN_RIM_SHARE = "runplan_rim_share";
    public static final String RUNPLAN_REMIND_TIME = "runplan_remind_time";
    /**
     * 1170 is 19 × 60 + 30 minutes after midnight.
     */
    public static final long RUNPLAN_DEFULT_REMIND_TIME = 1170L; //19点30分
    public static final String RUNPLAN_RUN_ASSESS_SEX = "run_assess_sex";
    public static final String RUNPLAN_RUN_ASSESS_TARGET = "run_assess_target_id";
    public static final String RUNPLAN_RUN_ASSESS_PERIOD = "run_assess_period";
    public static final String RUNPLAN_RUN_ASSESS_GRADE = "run_assess_run_grade";
    public static final String RUNPLAN_RUN_ASSESS_MARK = "run_assess_mark";
    public static final String RUNPLAN_RUN_ASSESS_PLAN_ID = "run_assess_plan_id";
    public static final String RUNPLAN_RUNASSESS_TYPE = "runplan_runassess_type";

    public static final String FREE_CUSTOM_PLAN_ID = "free_custom_plan_id";
    public static final String IS_RUNASSESS = "is_runassess";
    public static final String RESULT_PAGE_ACHIEVEMENT_CARD = "result_page_achievement_card";

    public static final String INTRODUCTION_CONTENT = "introduction_content";
    public static final String INTRODUCTION_NAME = "introduction_name";

    public static final String EXPLAIN_MARK = "explain_mark";
    public static final String CHOOSE_TYPE = "choose_type";

    public static final String FROM = "from";
    public static final String RUN_PLAN_HOME_PAGE = "run_plan_home_page";

    public static final String PLAN_PROGRESS = "plan_progress";
    public static final String FATIGUE_VALUE = "fatigue_value";
    public static final String HISTORY_STATUS = "history_status";
    public static final String IMG_URL = "img_url";
    public static final String MOTION_ID = "motion_id";
    public static final String TARGET_ID = "target_id";
    public static final String UPLAN_ID = "uplan_id";
    public static final String UTASK_TYPE= "utask_type";
    public static final String UTASK_ID= "utask_id";
    /**
     * The user id is read once, at class initialization; if the signed-in user changes later, this
     * string keeps the earlier id.
     */
    public static final String URL_SHARE_PLAN_INFO = NetworkConfig.getHtmlServerUrl() + "wap.php/Motion/motionPlan?user_id=" + UserInfo.get().getUser_id();

    //子任务类型
    public static final int SON_TASK_TYPE_SPEED_MINKM = 7;
    /**
     * History is 2 and list is 1.
     */
    public static final int FREE_CUSTOM_HISTORY = 2;
    public static final int FREE_CUSTOM_LIST = 1;
    public static final String IS_NEW_PLAN = "is_new_plan";
    //类型弹框
    public static final int DIALOGTYPE_DEFAULT = 0;
    /**
     * The default dialog is 0 and the adjust-plan dialog is 1.
     */
    public static final int DIALOGTYPE_ADJUST_PLAN = 1;
    //成功跳转时用到
    public static final int REQUEST_CODE_SETTING = 1;
    /**
     * Distinct from REQUEST_CODE_SETTING (1 versus 1000), so a result handler can tell the two
     * requests apart.
     */
    public static final int SUCCESS_ACTIVITY_FOR_RESULT = 1000;

    /**
     * These differ from TASK_SPEED_FREEDOM 5 and TASK_SPEED_UP 6; they follow a separate
     * numbering.
     */
    public static final int FREEDOM_RUN = 4; //自由跑
    public static final int SPEED_UP_RUN = 5;
}
