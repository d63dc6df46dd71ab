/*
 * Request for a company's home page data: initAPIName sets the inherited cmd and opt pair that
 * names the call, and Gson sends circleId under the key circle_id.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 获取公司首页信息
 */
public class CompanyHomeInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "circle";
        opt = "circleInfo";
    }

    @SerializedName("circle_id")
    public int circleId;

}
