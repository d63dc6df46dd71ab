/*
 * Gson request body for one page of package details. cmd and opt are preset, so callers set
 * user_id, bag_detail_type and page.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class PackageRequestBean implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "runEveryDay";

    @SerializedName("opt")
    public String opt = "getBagDetail";

    @SerializedName("user_id")
    public long user_id;

    @SerializedName("bag_detail_type")
    public long bag_detail_type;

    @SerializedName("page")
    public int page;
}
