/*
 * Asks for authentication of one run group, sending its id under run_group_id to the
 * runGroupAuthService authRunGroup operation.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class AuthRunGroupRequest extends AbstractRequest {

    @SerializedName("run_group_id")
    public String runGroupId;

    @Override
    protected void initAPIName() {
        cmd = "runGroupAuthService";
        opt = "authRunGroup";
    }
}
