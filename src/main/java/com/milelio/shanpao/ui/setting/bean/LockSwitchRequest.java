/*
 * Request for userSetupPrivacyService's getLockScreenList operation, carrying a channel id under
 * the key channel_id.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LockSwitchRequest extends AbstractRequest {

    @SerializedName(value = "channel_id")
    public String channelId;

    @Override
    protected void initAPIName() {
        cmd = "userSetupPrivacyService";
        opt = "getLockScreenList";

    }
}
