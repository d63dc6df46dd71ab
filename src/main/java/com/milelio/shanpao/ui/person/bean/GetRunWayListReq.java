package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * One page of the runners' routes of a city (the city list of PeopleCityRoutesActivity); the
 * place is sent as the city picker gives it, coordinates as text.
 */
public class GetRunWayListReq extends AbstractRequest {

    public String province_name;

    public String province_code;

    public String city_name;

    public String city_code;

    public String lat;

    public String lon;

    public int page;

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "getRunWayList";
    }
}
