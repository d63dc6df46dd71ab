/*
 * Asks the myChannel getMyCard operation for the card list, sending only the customFlag int.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 获取我的卡片接口
 */

public class GetCardListRequest extends AbstractRequest {
    @SerializedName("customFlag")
    public int customFlag;

    @Override
    protected void initAPIName() {
        cmd = "myChannel";
        opt = "getMyCard";
    }
}
