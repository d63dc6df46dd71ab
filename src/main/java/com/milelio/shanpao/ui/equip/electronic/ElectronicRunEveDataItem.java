/*
 * Gson-mapped pair of strings read from the runeveryday_icon and runeveryday_url JSON keys.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicRunEveDataItem implements SPSerializable {
    @SerializedName("runeveryday_icon")
    public String runeverydayIcon;
    @SerializedName("runeveryday_url")
    public String runeverydayUrl;
}
