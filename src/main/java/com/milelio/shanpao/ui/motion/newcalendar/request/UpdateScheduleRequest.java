package com.milelio.shanpao.ui.motion.newcalendar.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.motion.newcalendar.bean.updateScheduleBean;

import java.util.ArrayList;

/**
 * Saves the user's edited schedule entries in one request.
 */
public class UpdateScheduleRequest extends AbstractRequest {

    @SerializedName("list")
    private ArrayList<updateScheduleBean> list;

    public void setList(ArrayList<updateScheduleBean> list) {
        this.list = list;
    }

    @Override
    protected void initAPIName() {
        cmd = "userCenterService";
        opt = "updateSchedule";
    }
}
