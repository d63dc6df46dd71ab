/*
 * Gson-mapped favor list; the follow_click_list JSON array becomes mStepFavorList, each item a
 * StepFavorModel.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.step_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点赞列表的model
 */
public class StepFavorListModel {

    @SerializedName("follow_click_list")
    public List<StepFavorModel> mStepFavorList;
}
