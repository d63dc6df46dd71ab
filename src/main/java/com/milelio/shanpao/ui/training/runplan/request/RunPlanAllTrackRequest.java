/*
 * Paged request for history tracks under runAssessService; page and perpage are serialized under
 * their own names and are both 0 until the caller sets them.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class RunPlanAllTrackRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runAssessService";
        opt = "getHistoryTracks";
    }

    @SerializedName(value = "page")
    public int page;

    @SerializedName(value = "perpage")
    public int perpage;

}
