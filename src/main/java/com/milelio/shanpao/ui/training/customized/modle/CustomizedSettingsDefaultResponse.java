/*
 * Gson-mapped default settings: height, weight, the server's current date and a training
 * intensity, each under the key in its annotation; an absent key leaves that field at zero.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedSettingsDefaultResponse implements SPSerializable {
    /**
     * height : 160
     * weight : 120.0
     * now_date : 1532853737
     * training_intensity : 2
     */

    // 身高 CM
    @SerializedName("height")
    public int height;
    // 体重 KG
    @SerializedName("weight")
    public double weight;
    // 当前日期
    @SerializedName("now_date")
    public long nowDate;
    // 训练强度（1=低,2=中,3=高）
    @SerializedName("training_intensity")
    public int trainingIntensity;
}
