/*
 * Holds one page of a step ranking: the caller's own Sponsor entry, the page number and page size,
 * a total count and that page's Sponsor entries. Missing ints read as 0 and missing objects as
 * null.
 */
package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.bean.Sponsor;

import java.util.List;

public class StepRankResponseBean implements SPSerializable {

    @SerializedName("my_rank_info")
    public Sponsor my_rank_info;
    @SerializedName("page")
    public int page;
    @SerializedName("perpage")
    public int perpage;
    @SerializedName("count")
    public int count;
    @SerializedName("list")
    public List<Sponsor> list;
}
