/*
 * A request for the unbind-device operation, identifying the device by MAC address and its
 * third-party type.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * description：蓝牙设备解绑
 */
public class BleUnBondRequest extends AbstractRequest {

    /**
     * The serialized names match the field names, so the JSON keys are mac_address and third_type.
     */
    @SerializedName("mac_address")
    public String mac_address;
    @SerializedName("third_type")
    public int third_type;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields for the unbind call.
        cmd = "electronic";
        opt = "unbindDevice";
    }
}
