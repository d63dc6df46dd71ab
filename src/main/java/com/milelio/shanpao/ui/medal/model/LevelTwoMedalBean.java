/*
 * Gson-mapped second-level medal category holding its id, name, weight and its nested third-level
 * categories; the local isCompressed fold flag starts as true, so a new entry begins folded.
 */
package com.milelio.shanpao.ui.medal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelTwoMedalBean {
    @SerializedName(value = "category_two_id")
    public long categoryTwoId;
    @SerializedName(value = "category_two_name")
    public String categoryTwoName;
    @SerializedName(value = "category_two_weight")
    public int weight;
    //是否折叠状态
    public boolean isCompressed = true;

    //用来存储同二级勋章下的三级勋章列表
    @SerializedName(value = "medalCategoryThreeInfoResp")
    public List<LevelThreeMedalBean> levelThreeBean;
}
