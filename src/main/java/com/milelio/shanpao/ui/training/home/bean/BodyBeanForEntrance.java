/*
 * Holds body-shape figures that Gson reads from JSON: BMI, score, tifatRateme and weight as
 * doubles, plus dataType.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 体型bean
 */
public class BodyBeanForEntrance implements SPSerializable {

    @SerializedName("BMI")
    public double BMI;
    /**
     * Declared Integer rather than int, so it stays null when the key is absent.
     */
    @SerializedName("data_type")
    public Integer dataType;
    @SerializedName("score")
    public double score;
    @SerializedName("tifat_rateme")
    public double tifatRateme;
    @SerializedName("weight")
    public double weight;
}
