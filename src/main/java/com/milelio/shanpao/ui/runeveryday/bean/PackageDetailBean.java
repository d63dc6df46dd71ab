/*
 * Gson record for one entry of the package detail list, with its creation time kept as text, a
 * name and a count.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class PackageDetailBean implements SPSerializable {
    @SerializedName("bagCreateTime")
    public String bagCreateTime;
    @SerializedName("detailName")
    public String detailName;
    @SerializedName("bagCount")
    public int bagCount;

}
