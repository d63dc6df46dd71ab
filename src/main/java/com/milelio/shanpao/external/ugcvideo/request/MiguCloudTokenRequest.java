/*
 * Request body that sends the action value "token" and, in initAPIName, sets the inherited cmd and
 * opt fields to "bbsApi" and "videoControl".
 */
package com.milelio.shanpao.external.ugcvideo.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class MiguCloudTokenRequest extends AbstractRequest {
    @SerializedName("action")
    public String action = "token";

    @Override
    protected void initAPIName() {
        cmd = "bbsApi";
        opt = "videoControl";
    }
}
