/*
 * Response model for one ranking's praise state: the ranked user, the praise count, the ranking
 * type and whether the caller has praised it.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class LoveRankInfo implements SPSerializable {

    @SerializedName("rank_user_id")
    public long rank_user_id;
    @SerializedName("praise_num")
    public long praise_num;
    @SerializedName("type")
    public long type;//类型（1为阶段性排行，2为时间段排行，3为花费时间TOP排行）
    //喜欢状态
    @SerializedName("is_praise")
    public long is_praise;//是否已赞该排行榜（1为没赞过，2为已赞）

}
