/*
 * Request body sending third_type to the deviceInfoService command's syncSportData operation,
 * asking the server to sync sport data.
 */
package com.milelio.shanpao.ui.equip.simplethirdequip.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 同步数据
 */

public class SyncThirdEquipRequest extends AbstractRequest {
    @SerializedName("third_type")
    public int third_type;
    protected void initAPIName(){
        cmd = "deviceInfoService";
        opt = "syncSportData";
    }
}
