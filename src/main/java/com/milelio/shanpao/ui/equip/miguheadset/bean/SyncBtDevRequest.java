/*
 * Builds a request whose body holds a DevDataItem with the given type code and MAC address under
 * data_value, and names the remote call through cmd and opt.
 */
package com.milelio.shanpao.ui.equip.miguheadset.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class SyncBtDevRequest extends AbstractRequest {
    public DevDataItem data_value;
    public SyncBtDevRequest(int third_type, String mac_address) {
        data_value= new DevDataItem(third_type,mac_address);
    }

    @Override
    protected void initAPIName() {
        cmd = "deviceInfoService";
        opt = "syncBluetoothDevice";
    }
}
