/*
 * Gson mapping of one day's task in a plan: ids, title, status, day and week, target and user
 * values, and a today flag, plus client-side clickUrl and recommend fields. Setters return this,
 * so a task can be built in one chain.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TaskOfDay implements SPSerializable {
    @SerializedName("utask_id")
    public long utaskId;
    @SerializedName("task_title")
    public String taskTitle;
    @SerializedName("finish_status")
    public int finishStatus;
    @SerializedName("day")
    public int day;
    @SerializedName("target_value")
    public long targetValue;
    @SerializedName("user_value")
    public long userValue;
    @SerializedName("ptask_id")
    public long ptaskId;
    @SerializedName("time_stamp")
    public long timeStamp;
    @SerializedName("week")
    public int week;
    @SerializedName("unfinish_enum")
    public int unfinishEnum;
    @SerializedName("target_unit")
    public int targetUnit;
    @SerializedName("is_today")
    public int isToday;

    public String clickUrl;
    /**
     * Has no SerializedName and is set only through setRecommendPlan.
     */
    private boolean isRecommendPlan;

    public TaskOfDay setDay(int day) {
        this.day = day;
        return this;
    }

    public TaskOfDay setUtask_id(long utask_id) {
        this.utaskId = utask_id;
        return this;
    }

    public TaskOfDay setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
        return this;
    }

    public TaskOfDay setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public boolean isRecommendPlan() {
        return isRecommendPlan;
    }

    /**
     * Copies ptaskId at call time, so ptaskId must be set before passing true, and passing false
     * later does not restore the old utaskId. Example: with ptaskId 12, passing true turns utaskId
     * into 12.
     */
    public TaskOfDay setRecommendPlan(boolean recommendPlan) {
        isRecommendPlan = recommendPlan;
        // 推荐计划使用计划任务 id 作为用户任务 id
        if (isRecommendPlan) {
            utaskId = ptaskId;
        }
        return this;
    }
}
