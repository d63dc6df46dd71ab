/*
 * Holds a plan reply with a mode value, one TrainCharacteristicDetailBean and a list of feed
 * items.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 健身计划
 */
public class TrainCharacteristicBean implements SPSerializable {

    /**
     * 未知
     */
    public static final int MODE_UNKNOWN = 8;
    /**
     * 单训练模式
     */
    public static final int MODE_SINGLE_TRAIN = 1;
    /**
     * 多训练模式
     */
    public static final int MODE_FEED_LIST = 2;

    /**
     * Starts at MODE_UNKNOWN (8). Gson runs the implicit no-arg constructor, so a reply without
     * "mode" keeps 8 instead of 0.
     */
    @SerializedName("mode")
    public int mode = MODE_UNKNOWN;
    @SerializedName("train_detail")
    public TrainCharacteristicDetailBean trainDetail;
    @SerializedName("list")
    public List<TrainCharacteristicFeedItemBean> list;
}
