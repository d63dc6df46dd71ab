/*
 * Requests the rule page URL through the userMedalService getPictureRule operation and sends one
 * numeric type field.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetDetailRuleUrlRequest extends AbstractRequest {

    @SerializedName("type")
    public long type;

    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "getPictureRule";
    }
}
