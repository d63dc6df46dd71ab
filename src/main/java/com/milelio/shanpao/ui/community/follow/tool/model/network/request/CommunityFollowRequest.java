/*
 * Request body for the follow list: Gson writes type and page under those keys, and initAPIName
 * sets the target to bbsApi getPostListV3.
 */
package com.milelio.shanpao.ui.community.follow.tool.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 关注请求接口
 */
public class CommunityFollowRequest extends AbstractRequest {

    @SerializedName("type")
    public int type;

    @SerializedName("page")
    public int page;

    @Override
    protected void initAPIName() {
        cmd = "bbsApi";
        opt = "getPostListV3";
    }
}
