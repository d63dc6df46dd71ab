/*
 * Response model with a praise count, the main_id of the ranked entry, and the caller's praise
 * state.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankPraiseInfo implements SPSerializable {

    @SerializedName("praise_num")
    public long praise_num;
    @SerializedName("main_id")
    public long main_id;
    @SerializedName("is_praise")
    public long is_praise;//是否已赞该排行榜（1为没赞过，2为已赞）
}
