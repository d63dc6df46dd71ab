/*
 * Request whose initAPIName selects getUserAchievementTask on userLevelTaskService, with public
 * page and perpage fields for paging.
 */
package com.milelio.shanpao.ui.person.userlevel.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserAchievementRequest extends AbstractRequest {

    public int page;
    public int perpage;

    @Override
    protected void initAPIName() {
        cmd = "userLevelTaskService";
        opt = "getUserAchievementTask";
    }
}
