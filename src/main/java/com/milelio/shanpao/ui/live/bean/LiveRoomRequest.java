/*
 * Request body with only a room id; initAPIName selects the sendRoomMainInfo option of the snsApi
 * command.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LiveRoomRequest extends AbstractRequest {
    @SerializedName("roomid")
    public int roomid;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "sendRoomMainInfo";
    }
}
