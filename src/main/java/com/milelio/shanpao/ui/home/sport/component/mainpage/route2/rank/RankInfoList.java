/*
 * Pairs the ranking rows with the current user's own entry; Gson leaves either one null when the
 * JSON omits it.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankInfoList implements SPSerializable {
    @SerializedName("list")
    public List<RankInfo> list;

    @SerializedName("my_rank")
    public RankInfo my_rank;
}
