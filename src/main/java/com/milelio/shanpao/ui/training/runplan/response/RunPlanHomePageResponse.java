/*
 * Holds plan and task ids, two status flags, targets and a home image, plus a
 * RunPlanUserPlanListResponse and a RunPlanTaskInfoResponse, so one object carries both the week's
 * task list and today's task.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.runplan.bean.Target;

import java.util.List;

public class RunPlanHomePageResponse implements SPSerializable {
    public long user_id;
    public long uplan_id;
    public long task_id;
    public int plan_status; //1,计划
    public int history_status; //1,显示
    public List<Target> targets;
    public String home_img;
    public RunPlanUserPlanListResponse mCurrentWeekTaskListResponse;
    public RunPlanTaskInfoResponse mTodayTaskInfoResponse;


}
