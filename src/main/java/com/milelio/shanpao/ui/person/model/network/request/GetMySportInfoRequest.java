/*
 * Requests the sport summary, sending a latitude and a longitude as doubles.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 获取运动信息
 */

public class GetMySportInfoRequest extends AbstractRequest {

    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;

    @Override
    protected void initAPIName() {
        cmd = "myChannel";
        opt = "getMySportInfo";
    }

    /**
     * Returns true, unlike the other requests shown here, which leave useBaseInfo at its inherited
     * setting.
     */
    @Override
    protected boolean useBaseInfo() {
        return true;
    }

}
