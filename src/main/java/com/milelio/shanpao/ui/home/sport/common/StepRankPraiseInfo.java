/*
 * Response model carrying a praise count, a rank id and a user id, filled by Gson from the
 * annotated keys.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class StepRankPraiseInfo implements SPSerializable {
    @SerializedName("praise_num")
    public long praise_num;
    @SerializedName("rank_id")
    public long rank_id;
    @SerializedName("user_id")
    public long user_id;

}
