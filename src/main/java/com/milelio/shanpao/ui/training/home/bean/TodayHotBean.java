/*
 * Pairs an image URL with a link URL read from JSON; either one is null when its key is absent.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 今日热点
 */
public class TodayHotBean implements SPSerializable {

    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("link_url")
    public String linkUrl;
}
