/*
 * Asks for one run group's detail. run_group_id is the only body field, and initAPIName sets the
 * runTeam/getRunGroupDetail pair.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GroupHomeRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "runTeam";
        this.opt = "getRunGroupDetail";
    }

    @SerializedName("run_group_id")
    public int run_group_id;

}
