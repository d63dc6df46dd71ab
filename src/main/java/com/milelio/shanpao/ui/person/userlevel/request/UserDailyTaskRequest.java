/*
 * Parameterless request whose initAPIName selects the getUserDailyTask operation of
 * userLevelTaskService.
 */
package com.milelio.shanpao.ui.person.userlevel.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserDailyTaskRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "userLevelTaskService";
        opt = "getUserDailyTask";
    }

}
