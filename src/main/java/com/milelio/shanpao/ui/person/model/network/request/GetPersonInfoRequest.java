/*
 * Requests the personal-centre profile for the user named by passId, which is sent as a String
 * under the key passId.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心部分，个人信息请求接口
 */

public class GetPersonInfoRequest extends AbstractRequest {

    @SerializedName("passId")
    public String passId;

    @Override
    protected void initAPIName() {
        cmd = "myChannel";
        opt = "getPersonalInfo";
    }
}
