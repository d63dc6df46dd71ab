/*
 * Requests the custom training list under customTrainService; the int type field is serialized as
 * type and stays 0 unless the caller sets it.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FreeCustomListRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "customTrainService";
        opt = "getCustomTrainList";
    }

    @SerializedName(value = "type")
    public int type;
}
