/*
 * Plain public fields for one past plan: id, title, icon, target, finished days, start and end
 * dates as strings, status, progress and total minutes.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class HistoryPlanBean implements SPSerializable {
    public long uplan_id;
    public String plan_title;
    public String plan_icon;
    public long target_id;
    public int finish_days;
    public String start_time;//起始日期
    public String end_time;//结束日期
    public int finish_status;
    public float process;//已经完成任务比例
    public int plan_mins;//总共的训练时间
}
