/*
 * Request body pairing an int room id with a string id; initAPIName binds it to the
 * liveDrawLottery option of the snsApi command.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LiveCountdownRequest extends AbstractRequest {
    @SerializedName("roomid")
    public int roomid;
    @SerializedName("id")
    public String id;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "liveDrawLottery";
    }
}
