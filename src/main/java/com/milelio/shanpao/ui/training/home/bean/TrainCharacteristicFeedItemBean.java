/*
 * Describes one feed item of training data: ids, names, labels, image URLs, duration, calorie text
 * and a type code, each mapped from a snake_case JSON key.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 有氧训练
 */

public class TrainCharacteristicFeedItemBean implements SPSerializable {

    @SerializedName("module_url")
    public String moduleUrl;
    @SerializedName("count_time")
    public long countTime;
    /**
     * join_num and kcal_count arrive as strings, not numbers, so they are kept as text with no
     * numeric parsing.
     */
    @SerializedName("join_num")
    public String joinNum;
    @SerializedName("list_img_path")
    public String listImgPath;
    @SerializedName("mechanics_type_name")
    public String mechanicsTypeName;
    @SerializedName("position_lable")
    public String positionLable;
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("train_name")
    public String trainName;
    @SerializedName("type_label")
    public String typeLabel;
    @SerializedName("unique_image_url")
    public String uniqueImageUrl;
    @SerializedName("kcal_count")
    public String kcalCount;
    @SerializedName("train_type")
    public int trainType;
}
