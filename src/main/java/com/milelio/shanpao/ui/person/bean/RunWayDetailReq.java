package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * The detail of one runners' route (way_id) with one page of the users near it, asked from the
 * user's position.
 */
public class RunWayDetailReq extends AbstractRequest {

    public double user_lat;

    public double user_lon;

    public int way_id;

    public int page;

    public int perpage;

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "getRunWayDetail";
    }
}
