/*
 * Plain serializable record of one level task, carried in the task lists of the daily-task and
 * achievement responses; all fields are public and filled directly.
 */
package com.milelio.shanpao.ui.person.userlevel.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class UserLevelTask implements SPSerializable {

    public long task_id;
    public String task_name;
    public int exp_value;
    public int complete_status;
    public double level_process_value;
    public double level_process_complete;
    public int level_process_detail;
    public int weight;
}
