/*
 * A request for the get-bind-devices operation, listing the third-party types the caller wants
 * back.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.ArrayList;

/**
 * 获取某些第三方设备列表
 */

public class SportEquipInfoRequest extends AbstractRequest {
    /**
     * Starts empty; the caller adds the wanted type codes before sending.
     */
    public ArrayList<Integer> third_type = new ArrayList<>();
    /**
     * Stamped with the clock time when the request object is constructed, not when it is sent.
     */
    public long ts = System.currentTimeMillis();

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "getBindDevices";
    }
}
