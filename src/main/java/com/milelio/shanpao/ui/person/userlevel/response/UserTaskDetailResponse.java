/*
 * Serializable task-detail reply; UserLevelTaskInfoDialog passes its level_process_detail list to
 * the list adapter. Each TaskDetail holds a list of TaskCondition entries, and each of those has a
 * name plus condition_value and condition_complete numbers.
 */
package com.milelio.shanpao.ui.person.userlevel.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class UserTaskDetailResponse implements SPSerializable {

    public long user_id;
    public long task_id;
    public ArrayList<TaskDetail> level_process_detail;

    public static class TaskDetail implements SPSerializable {
        public ArrayList<TaskCondition> condition;
    }

    public static class TaskCondition implements SPSerializable {
        public String condition_name;
        public double condition_value;
        public double condition_complete;
    }
}
