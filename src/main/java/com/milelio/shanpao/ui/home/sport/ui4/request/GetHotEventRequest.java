/*
 * Builds the body of the userCenterService getHotEvents call: Gson sends type and content_id under
 * those keys, and initAPIName puts the service and operation names in the inherited cmd and opt.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetHotEventRequest extends AbstractRequest {

    @SerializedName("type")
    public int type;

    @SerializedName("content_id")
    public long contentId;

    public GetHotEventRequest(int type, long contentId) {
        this.type = type;
        this.contentId = contentId;
    }

    @Override
    protected void initAPIName() {
        cmd = "userCenterService";
        opt = "getHotEvents";
    }
}
