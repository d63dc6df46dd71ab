/*
 * Gson-mapped third-level medal category: its id, name and weight, plus the single Medal under the
 * userMedal key that is shown for it.
 */
package com.milelio.shanpao.ui.medal.model;

import com.google.gson.annotations.SerializedName;

public class LevelThreeMedalBean {
    @SerializedName(value = "category_three_id")
    public long categoryThreeId;
    @SerializedName(value = "category_three_name")
    public String categoryThreeName;
    @SerializedName(value = "category_three_weight")
    public int weight;
    //用于展示的勋章
    @SerializedName(value = "userMedal")
    public Medal bestMedal;
}
