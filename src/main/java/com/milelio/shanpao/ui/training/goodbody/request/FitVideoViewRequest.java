/*
 * Request body that reports a fit-video view to the snsApi command, sending the video id and a
 * submit time.
 */
package com.milelio.shanpao.ui.training.goodbody.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FitVideoViewRequest extends AbstractRequest {
    @SerializedName("vid")
    public long vid;

    @SerializedName("submit_time")
    public long submitTime;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "FitVideoView";
    }
}
