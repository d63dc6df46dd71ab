/*
 * Loads one motion record's details under the UserMotionRecord command; motionId is serialized as
 * motion_id and stays 0 unless set.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetSportInfoRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "UserMotionRecord";
        opt = "getDetailMotion";
    }

    @SerializedName(value = "motion_id")
    public long motionId;
}
