/*
 * Gson-mapped follow-list response with paging numbers, the posts in list, an unread count, and a
 * separate recommend_list of the same bean type. Gson leaves either list null when its key is
 * absent from the JSON.
 */
package com.milelio.shanpao.ui.community.follow.tool.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;

import java.util.List;

public class ComuFollowResponse implements SPSerializable {
    @SerializedName("perpage")
    public int perpage;

    @SerializedName("page")
    public int page;

    @SerializedName("list")
    public List<ComuRealStuffBean> list;

    @SerializedName("unread_num")
    public int unread_num;

    @SerializedName("recommend_list")
    public List<ComuRealStuffBean> recommend_list;

}
