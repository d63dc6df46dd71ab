/*
 * Carries a city code and a latitude/longitude pair as a network request whose command pair is
 * fixed in initAPIName.
 */
package com.milelio.shanpao.ui.community.association.model.net;

import cn.zendarel.component.network.body.AbstractRequest;

public class OfficialGroupRequest extends AbstractRequest {
    public String city_code;
    public double lat;
    public double lon;

    /**
     * The base request reads cmd and opt to choose the server endpoint, so both must be set here
     * before the request is sent.
     */
    @Override
    protected void initAPIName() {
        this.cmd = "RunTeam";
        this.opt = "getOfficialGroup";
    }
}
