package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 退出跑团请求.
 */
public class QuitRunGroupRequest extends AbstractRequest {

    @SerializedName("run_group_id")
    public String runGroupId;

    @Override
    protected void initAPIName() {
        cmd = "RunGroup";
        opt = "quitRunGroup";
    }
}
