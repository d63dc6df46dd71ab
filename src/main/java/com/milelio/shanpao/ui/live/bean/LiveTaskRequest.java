/*
 * Request body with room id, string id and int type; initAPIName targets the setOptionAchieved
 * option of the snsApi command.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LiveTaskRequest extends AbstractRequest {
    @SerializedName("roomid")
    public int roomid;
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public int type;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "setOptionAchieved";
    }
}
