/*
 * Paged request for the posts in one thread, carrying a type, a has_media flag, the thread id,
 * page and perpage.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class DietHomeListBottomTopicMoreRequest extends AbstractRequest {

    @SerializedName("type")
    public String type;

    @SerializedName("has_media")
    public int hasMedia;

    @SerializedName("thread_id")
    public String threadId;

    @SerializedName("page")
    public int page;

    /**
     * Has no default, unlike CustomFoodListRequest, so perpage stays 0 unless the caller sets it.
     */
    @SerializedName("perpage")
    public int perpage;

    @Override
    protected void initAPIName() {
        this.cmd = "bbsApi";
        opt = "getPostByThreadV2";
    }
}
