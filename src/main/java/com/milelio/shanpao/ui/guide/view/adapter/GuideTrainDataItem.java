/*
 * Gson fills these String fields from snake_case JSON keys. The adapter parses trainId to an int
 * only when a row is tapped.
 */
package com.milelio.shanpao.ui.guide.view.adapter;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GuideTrainDataItem implements SPSerializable {

    @SerializedName("train_img_path")
    public String listImgPath;

    @SerializedName("train_id")
    public String trainId;

    @SerializedName("train_name")
    public String trainName;
}
