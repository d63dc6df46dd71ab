/*
 * Fetches a page of collected items, sending page, perpage and is_new under those exact JSON keys.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 获取收藏列表的
 */

public class GetCollectListRequest extends AbstractRequest {

    @SerializedName("page")
    public int page;
    /**
     * Being primitive ints, these fields always go out in the request, as 0 when left unset.
     */
    @SerializedName("perpage")
    public int perpage;
    @SerializedName("is_new")
    public int is_new;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getCollect";
    }
}
