/*
 * Request for the addRunWay operation of UserRunWay, holding a new run way's coordinates, region
 * codes, text, image id and flags.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.List;

public class AddRunWayReq extends AbstractRequest {

    public String city_code;

    public double lat;

    public double lon;

    public String province_code;

    public String info;

    public int img_id;

    public List<String> flags;

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "addRunWay";
    }
}
