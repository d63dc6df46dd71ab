/*
 * Request whose initAPIName fills every body field itself, so callers set nothing: the app version
 * plus three fixed type codes.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.AppUtils;

import com.google.gson.annotations.SerializedName;

public class GetRunPlanDataRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlanBroadcastService";
        opt = "getRunPlanData";
        // version comes from AppUtils.getVersionName when initAPIName runs; event_type 1,
        // first_type 1 and second_type 5 are constants sent on every call.
        version = AppUtils.getVersionName();
        eventType = 1;
        firstType = 1;
        secondType = 5;
    }

    @SerializedName(value = "version")
    public String version;

    @SerializedName(value = "event_type")
    public int eventType;

    @SerializedName(value = "first_type")
    public int firstType;

    @SerializedName(value = "second_type")
    public int secondType;
}
