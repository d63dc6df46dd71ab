/*
 * Requests the sport calendar from statService, sending a long time and an int type; both are
 * primitives, so they are always sent, as 0 if unset.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * @Project: shanpao
 * @Description: 获取运动日历
 */
public class GetSportCalendarRequest extends AbstractRequest {

    @SerializedName("time")
    public long time;
    @SerializedName("type")
    public int type;

    @Override
    protected void initAPIName() {
        cmd = "statService";
        opt = "getSportCalendar";
    }
}
