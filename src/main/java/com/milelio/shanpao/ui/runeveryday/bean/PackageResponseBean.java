/*
 * Gson reply for one page of package details, with the page size in perpage and the overall count
 * in totalBagCount.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageResponseBean implements SPSerializable {
    @SerializedName("list")
    public List<PackageDetailBean> list;
    @SerializedName("perpage")
    public int perpage;
    @SerializedName("totalBagCount")
    public int totalBagCount;
}
