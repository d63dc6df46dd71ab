/*
 * Request for one task's detail; UserLevelTaskInfoDialog fills task_id and task_type, and
 * initAPIName selects getUserTaskDetail.
 */
package com.milelio.shanpao.ui.person.userlevel.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserTaskDetailRequest extends AbstractRequest {

    public long task_id;
    public int task_type;

    @Override
    protected void initAPIName() {
        cmd = "userLevelTaskService";
        opt = "getUserTaskDetail";
    }
}
