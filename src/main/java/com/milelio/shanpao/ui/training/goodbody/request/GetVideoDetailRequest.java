/*
 * Request body that asks the snsApi command for a fit video's details by id, using the
 * getFitVideoInfo operation.
 */
package com.milelio.shanpao.ui.training.goodbody.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetVideoDetailRequest extends AbstractRequest {
    @SerializedName("vid")
    public long vid;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getFitVideoInfo";
    }
}
