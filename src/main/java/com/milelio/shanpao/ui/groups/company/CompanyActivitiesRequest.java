/*
 * Request body for the circle activity list, sent with cmd "circleActivity" and opt
 * "getActivityList". Any Long field that is not set stays null.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.component.network.body.AbstractRequest;

public class CompanyActivitiesRequest extends AbstractRequest {

    public Long page;
    public Long perpage;
    public Long run_team;

    public Long circle_id;

    @Override
    protected void initAPIName() {
        cmd = "circleActivity";
        opt = "getActivityList";
    }
}
