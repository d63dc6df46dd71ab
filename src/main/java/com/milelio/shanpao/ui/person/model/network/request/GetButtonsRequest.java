/*
 * Requests a list of buttons for a given type and version, both sent under their own names as JSON
 * keys.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 根据类型和版本号获取详细列表
 */

public class GetButtonsRequest extends AbstractRequest {

    @SerializedName("type")
    public String type;

    @SerializedName("version")
    public int version;

    @Override
    protected void initAPIName() {
        cmd = "Public";
        opt = "getButtons";
    }
}
