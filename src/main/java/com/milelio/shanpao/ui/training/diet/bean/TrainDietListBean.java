/*
 * Gson model of one ranked diet entry, as shown by TrainDietRankAdapter.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 饮食榜单列表数据
 **/
public class TrainDietListBean {
    /**
     * A boxed Long; the adapter ignores clicks while it is null.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("list_img")
    public String imageUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("heat_cal")
    public int heatCal;
    @SerializedName("view_num")
    public int viewNum;
    @SerializedName("like_num")
    public int likeNum;
    /**
     * Holds tags separated by commas, which the adapter shows joined by a middle dot.
     */
    @SerializedName("label")
    public String label;
}
