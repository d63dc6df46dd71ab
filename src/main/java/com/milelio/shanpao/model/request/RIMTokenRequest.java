package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 从跑步服务器获取 IM token 的请求.
 */
public class RIMTokenRequest extends AbstractRequest {

    @SerializedName("app_version")
    public String app_version;

    /**
     * 1 强制刷新 token，0 否.
     */
    @SerializedName("is_refresh")
    public int is_refresh;

    @Override
    protected void initAPIName() {
        cmd = "ImServer";
        opt = "getUserImToken";
    }
}
