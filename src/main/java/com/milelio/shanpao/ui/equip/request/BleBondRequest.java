/*
 * A request for the sync-Bluetooth-device operation that carries a free-form JSON object as its
 * data_value.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * description：蓝牙设备同步绑定接口
 */
public class BleBondRequest extends AbstractRequest {
    @SerializedName("data_value")
    public JsonObject data_value;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields with the service and operation for this call.
        cmd = "deviceInfoService";
        opt = "syncBluetoothDevice";
    }
}
