/*
 * Request body sending third_type to the deviceInfoService command's getAuthAddress operation,
 * which answers with a login address for binding.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 去第三方绑定接口
 */

public class BindThirdEquipRequest extends AbstractRequest {
    @SerializedName("third_type")
    public int third_type;
    protected void initAPIName(){
        cmd = "deviceInfoService";
        opt = "getAuthAddress";
    }
}
