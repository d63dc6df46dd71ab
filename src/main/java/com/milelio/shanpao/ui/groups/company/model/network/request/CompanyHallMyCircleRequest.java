/*
 * Request body for fetching the user's own circles; initAPIName sets the command pair that selects
 * the endpoint.
 */
package com.milelio.shanpao.ui.groups.company.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class CompanyHallMyCircleRequest extends AbstractRequest {
    @SerializedName("run_team")
    public int run_team;

    @Override
    protected void initAPIName() {
        cmd = "circle";
        opt = "getMyCircle";
    }
}
