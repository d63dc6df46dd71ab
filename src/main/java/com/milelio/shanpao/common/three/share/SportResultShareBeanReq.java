/*
 * Request body for the Share/motionRecord API. initAPIName sets cmd and opt, and Gson serializes
 * the four public fields under their @SerializedName keys.
 */
package com.milelio.shanpao.common.three.share;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class SportResultShareBeanReq extends AbstractRequest {
    /**
     * Any field not set stays at 0, and that is the value sent for it.
     */
    @SerializedName("motion_id")
    public long motion_id;
    @SerializedName("type")
    public int type;
    @SerializedName("img_id")
    public int img_id;
    @SerializedName("channel")
    public int channel;

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    protected void initAPIName() {
        cmd = "Share";
        opt = "motionRecord";
    }
}
