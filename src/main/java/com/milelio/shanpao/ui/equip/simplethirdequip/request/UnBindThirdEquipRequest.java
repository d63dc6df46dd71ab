/*
 * Request body sending third_type to the deviceInfoService command's unbind operation, removing
 * the binding for that type.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 解绑
 */

public class UnBindThirdEquipRequest extends AbstractRequest {
    @SerializedName("third_type")
    public int third_type;
    protected void initAPIName(){
        cmd = "deviceInfoService";
        opt = "unbind";
    }
}
