/*
 * Gson-mapped result of praising one rank entry; the JSON key rank_id fills the field named
 * recordId.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.step_model;

import com.google.gson.annotations.SerializedName;

/**
 * 步数打赏的结果model
 */
public class PraiseResultModel {

    @SerializedName("rank_id")
    public long recordId;

    @SerializedName("praise_num")
    public int praiseNum;

    @SerializedName("praise_status")
    public int praiseStatus;
}
