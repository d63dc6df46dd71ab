/*
 * Gson reply wrapping the reward entries under the data key; it is null if that key is absent.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardResponseBean implements SPSerializable {
    @SerializedName("data")
    public List<RewardDetailBean> data;
}
