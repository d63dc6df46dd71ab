package com.milelio.shanpao.common.three.share;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a sport result share, sent as cmd Share with opt motionRecord. The fields
 * serialize under the given JSON keys.
 */
public class SportResultShareBeanReq extends AbstractRequest {
    @SerializedName("motion_id")
    public long motion_id;
    @SerializedName("type")
    public int type;
    @SerializedName("img_id")
    public int img_id;
    @SerializedName("channel")
    public int channel;

    @Override
    protected void initAPIName() {
        cmd = "Share";
        opt = "motionRecord";
    }
}
