/*
 * Request for the getAcctListForSettings operation, sending an old UUID under the JSON key
 * old_uuid.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetAcctListForSettingsRequest extends AbstractRequest {


    @SerializedName("old_uuid")
    public String oldUuid;
    @Override
    protected void initAPIName() {
        cmd = "wechatAcctMigrateService";
        opt = "getAcctListForSettings";
    }
}
