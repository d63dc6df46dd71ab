/*
 * Plain public fields summarising one plan: user and plan ids, title, start and finish times,
 * total distance, status, scores, completed days, average pace and time, and calories.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RIMRunPlanShareBean implements SPSerializable {

    public long user_id;
    public String plan_title;
    public long start_time;//起始日期
    public long finish_time;//结束日期
    public long mileages;//总共的训练距离
    public int plan_status;
    public long score;
    public int days;//已完成天数
    public long total_score;
    public double pace;//平均配速
    public int mins;//平均用时
    public long calories;
    public long plan_id;//计划Id

}
