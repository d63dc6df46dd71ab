/*
 * Request body with a single roomid field; initAPIName sets cmd and opt to the snsApi command with
 * option liveDrawLotteryList.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LiveCountdownGetRequest extends AbstractRequest {
    @SerializedName("roomid")
    public int roomid;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "liveDrawLotteryList";
    }
}
