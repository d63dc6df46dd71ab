/*
 * Gson-mapped step ranking response: my_rank is a single RankModel and total_rank a list of
 * RankModel entries; toString prints both.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.step_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 步数排名的model
 */
public class StepRankListModel {

    @SerializedName("my_rank")
    public RankModel myRankModel;

    @SerializedName("total_rank")
    public List<RankModel> rankModels;

    @Override
    public String toString() {
        return "StepRankListModle{" +
                "rankModels=" + rankModels +
                ", myRankModel=" + myRankModel +
                '}';
    }
}
