/*
 * Asks SnsApi getPostInfo for one post by post_id, with initAPIName filling the inherited cmd and
 * opt and Gson sending the fields under their serialized keys.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetPostEntityRequest extends AbstractRequest {
    /**
     * Starts at 1, and no constructor changes it.
     */
    @SerializedName("flag")
    public int flag = 1;

    @SerializedName("post_id")
    public int postId;

    public GetPostEntityRequest(int postId) {
        this.postId = postId;
    }

    @Override
    protected void initAPIName() {
        cmd = "SnsApi";
        opt = "getPostInfo";
    }
}
