package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * One training in a course's train_list.
 */
public class TrainSeriesListItem implements SPSerializable {

    /**
     * <p>
     * train_id : 126
     * list_img_path : 列表图片地址
     * train_name : 速度跑
     * count_drain : 3.0
     * join_num : 1.03万人参与
     * total_time : 1200
     */
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("list_img_path")
    public String listImgPath;
    @SerializedName("train_name")
    public String trainName;
    /**
     * count_drain may carry a fraction, like the sample above, so it is kept as received.
     */
    @SerializedName("count_drain")
    public String countDrain = "0";
    /**
     * join_num is display text like the sample above, so it stays a String.
     */
    @SerializedName("join_num")
    public String joinNumber;
    @SerializedName("total_time")
    public long totalTime;

}
