/*
 * Gson reply for one page of rank entries, with the page size in perpage and a separate list of
 * user ids in rank_users.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankResponseBean implements SPSerializable {
    @SerializedName("list")
    public List<RankUserBean> list;
    @SerializedName("perpage")
    public int perpage;

    @SerializedName("rank_users")
    public List<Long> rank_users;
}
