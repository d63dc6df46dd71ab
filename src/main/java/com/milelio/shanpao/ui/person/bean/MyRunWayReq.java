/*
 * Paged request for getMyRunWay of UserRunWay, sending a lat and lon with page and perpage.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class MyRunWayReq extends AbstractRequest {

    public double lat;

    public double lon;

    public int page;

    public int perpage;

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "getMyRunWay";
    }
}
