package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.SonTasks;

import java.util.List;

public class RunPlanTaskInfoResponse implements SPSerializable {

    /**
     * Unannotated snake_case fields match JSON keys by name, so renaming them breaks parsing.
     */
    public long user_id;//		用户id
    public long uplan_id;//		用户训练计划id
    public long motion_id;
    public String task_title;//		任务标题
    public int task_status;//		1:进行中,2:以过期,3:已完成,4:已删除
    public String status_discription;//		状态描述
    public int plan_status;//		用户方案状态 1:生效中 2:过期未完成 3:完成 4:删除
    public long utask_id;//		用户每日任务模板ID：utask_id=0时，模板未获得，需要走新增接口
    public String back_img;//		背景图地址
    public int type;//		子任务类型 1:随意跑 2:匀速跑 3:自定义配速 4:走跑间歇 5:冲刺 6:核心强度力量训练
    public long total_duration;//		总时长 单位s
    public long min_duration;//		最少时长 单位s
    public long total_distance;//		总距离 单位m
    public long min_distance;//		最少距离 单位m
    @SerializedName("is_course")
    public int isCourse;//是否为课程
    @SerializedName("cur_days")
    public long currentDays;//当前第几天
    @SerializedName("total_days")
    public long totalDays;//总天数
    @SerializedName("course_id")
    public int courseId;//课程id
    @SerializedName("course_name")
    public String courseName;//课程name
    @SerializedName("course_desc")
    public String courseDesc;//计划的描述
    /**
     * The JSON key is "flag"; the field name is local only.
     */
    @SerializedName("flag")
    public int beforeOrAfterToday; // 1: 当天的训练任务 2: 正常计划的未来几天的  已完成;
    @SerializedName("overview")
    public String overview;//计划的描述
    @SerializedName("short_title")
    public String planTitle;//计划名称
    @SerializedName("unfinish_enum")
    public int unfinishEnum;//未完成的缘由
    @SerializedName("unfinish_reason")
    public String unfinishReason;//未完成的缘由
    @SerializedName("fatigue_value")
    public int fatigueValue;//疲劳度
    @SerializedName("single_task_type")
    public int singleTaskType;//8:单次恢复性跑步训练计划 9:单次体能测试训练计划
    public List<SonTasks> son_tasks;//独立任务ID	子任务列表，用户子任务的id:sutask_id
    /**
     * Values are 1 and 2, so a missing key yields 0, which is neither.
     */
    @SerializedName("is_finish")
    public int isFinish; // ( 1-当天已经完成训练, 2-当天未完成训练 )
    /**
     * Stored as a long from "custom_fplan_id", while FreeCustomListResponse.Custom.fplanId is an
     * int.
     */
    @SerializedName("custom_fplan_id")
    public long freeCustomPlanId;
}
