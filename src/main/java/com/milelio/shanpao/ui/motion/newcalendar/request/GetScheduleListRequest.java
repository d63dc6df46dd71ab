/*
 * Request body for the schedule list call; initAPIName sets cmd and opt to name the service and
 * operation, and the annotated fields are serialized under the snake_case keys given.
 */
package com.milelio.shanpao.ui.motion.newcalendar.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Desc       : Get Schedule List
 */
public class GetScheduleListRequest extends AbstractRequest {
    @SerializedName("time")
    public long time;
    @SerializedName("offline_id")
    public String offline_id;
    @SerializedName("train_id")
    public String train_id;
    @SerializedName("run_id")
    public String run_id;

    /**
     * The userCenterService/getScheduleList pair matches the one used by
     * MotionScheduleRequest.getScheduleList.
     */
    @Override
    protected void initAPIName() {
        cmd = "userCenterService";
        opt = "getScheduleList";
    }
}
