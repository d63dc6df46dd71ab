/*
 * Asks recordService for its recent sport record list, sending only the type the caller chose;
 * initAPIName sets the inherited service and operation names.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetRecentSportInfoRequest extends AbstractRequest {
    @SerializedName("type")
    public int type;

    @Override
    protected void initAPIName() {
        opt = "getRecentSportRecordList";
        cmd = "recordService";
    }

    public GetRecentSportInfoRequest(int type) {
        this.type = type;
    }
}
