/*
 * List row with a type plus either a title and date or a TaskOfDay; each constructor fills one
 * group and leaves the other null.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TaskListItem implements SPSerializable {
    public int type;
    public String title;
    public String date;
    public TaskOfDay taskInfo;

    public TaskListItem(int type, String title, String date) {
        this.type = type;
        this.title = title;
        this.date = date;
    }

    public TaskListItem(int type, TaskOfDay taskInfo) {
        this.type = type;
        this.taskInfo = taskInfo;
    }
}
