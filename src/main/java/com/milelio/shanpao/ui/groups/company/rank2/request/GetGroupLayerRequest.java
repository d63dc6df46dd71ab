/*
 * Names the applyInGroupService command with the applyGroupPath operation and carries only
 * circle_id, which Gson writes under the same key.
 */
package com.milelio.shanpao.ui.groups.company.rank2.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetGroupLayerRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "applyInGroupService";
        opt = "applyGroupPath";
    }

    @SerializedName("circle_id")
    public long circle_id;
}
