package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * The tags a runner can put on a new runners' route (answered by RouteTagRsp.flags).
 */
public class RouteTagReq extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "getRunWayFlags";
    }
}
