/*
 * Request for the nearby group list, with location names, codes, coordinates and paging.
 * initAPIName sets the command and operation on the base request.
 */
package com.milelio.shanpao.ui.groups.group.all;

import cn.zendarel.component.network.body.AbstractRequest;

public class RecommendGroupRequest extends AbstractRequest {

    public String city;
    public String province;
    public String city_code;
    public String province_code;
    public int page;
    /**
     * perpage defaults to 10. lat and lon are boxed Double values, so they stay null when unset.
     */
    public int perpage = 10;
    public Double lat, lon;

    @Override
    protected void initAPIName() {
        cmd = "runGroup";
        opt = "getNearbyList";
    }
}
