/*
 * Request body for nearby partner stores; it sends lat and lon under those same names and selects
 * cmd route with opt getPartnerStores.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class PartnerStoreRequest extends AbstractRequest {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;

    public PartnerStoreRequest() {
        super();
    }

    @Override
    protected void initAPIName() {
        cmd = "route";
        opt = "getPartnerStores";
    }
}
