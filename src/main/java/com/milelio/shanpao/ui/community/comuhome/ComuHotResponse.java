/*
 * Gson-mapped page of the community hot feed: channel recommendations and hot entries, with the
 * server's paging counters page, perpage, count and allpage.
 */
package com.milelio.shanpao.ui.community.comuhome;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComuHotResponse implements SPSerializable {
    /** 频道推荐 */
    @SerializedName("channel") public List<ComuHotChannel> channel;
    /** 热门内容 */
    @SerializedName("list") public List<ComuHotBean> list;
    @SerializedName("page") public int page;
    @SerializedName("perpage") public int perpage;
    @SerializedName("count") public int count;
    @SerializedName("allpage") public int allPage;
}
