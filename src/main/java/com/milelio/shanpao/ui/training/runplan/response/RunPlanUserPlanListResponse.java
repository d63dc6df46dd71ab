/*
 * Holds a Gson-parsed training plan: a nested list of per-day TaskOfDay entries, plan totals, the
 * current week, day and minutes, timestamps, an earlier plan id and a list of Course entries.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.TaskOfDay;

import java.util.List;

public class RunPlanUserPlanListResponse implements SPSerializable {
    /**
     * Gson fills this from a JSON array of arrays, so each inner list holds the TaskOfDay items of
     * one slot; an empty inner array gives an empty list, not null.
     */
    @SerializedName(value = "list")
    public List<List<TaskOfDay>> list;  //周几 0 周一  1 周二 2 周三 3 周四 4 周五 5 周六 6 周日 格式的 每天的任务
    @SerializedName(value = "uplan_id")
    public long uplanId; //方案的id
    @SerializedName(value = "total_week")
    public int totalWeek; //总周数
    @SerializedName(value = "total_days")
    public int totalDays; //总天数
    @SerializedName(value = "total_mins")
    public int totalMins; //总分钟数
    @SerializedName(value = "is_adjustment")
    public int isAdjustment;//是否需要调整
    /**
     * planStatus is a long here, while other responses in this package read plan_status as an int.
     */
    @SerializedName(value = "plan_status")
    public long planStatus; //计划状态
    @SerializedName(value = "plan_title")
    public String planTitle;//计划名称
    @SerializedName(value = "week")
    public int week;//当前第几周
    @SerializedName(value = "cur_days")
    public int curDays;//当前第几天
    @SerializedName(value = "cur_mins")
    public int curMins;//课程完成的分钟数
    @SerializedName(value = "create_time")
    public long createTime;//计划开始时间
    @SerializedName(value = "now_time")
    public long nowTime;//当前时间
    @SerializedName(value = "old_uplan_id")
    public long oldUplanId; // 之前的uplanId  用来查询原来的耐力基础计划
    @SerializedName(value = "course_list")
    public List<Course> courseList;

    public static class Course {
        @SerializedName(value = "id")
        public int id;  //课程ID
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "click_url")
        public String clickUrl;
        /**
         * Counts in the same week numbers as the week field above, so the two can be compared
         * directly.
         */
        @SerializedName(value = "first_week")
        public int firstWeek; //从第几周开始 才可以触发的课程
    }

}
