/*
 * Sends lon and lat on the oasenStationService/showOasenGuideWin call; unlike the other
 * AbstractRequest subclasses here, it also implements SPSerializable.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ServiceStationRequest extends AbstractRequest implements SPSerializable {

    @Override
    protected void initAPIName() {
        cmd = "oasenStationService";
        opt = "showOasenGuideWin";
    }

    @SerializedName("lon")
    public double lon;
    @SerializedName("lat")
    public double lat;
}
