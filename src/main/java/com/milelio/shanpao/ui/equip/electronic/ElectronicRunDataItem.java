/*
 * Gson-mapped entry with id, title, description, and banner and click URLs, all strings.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicRunDataItem implements SPSerializable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    /**
     * Reads the JSON key descripton exactly as spelled.
     */
    @SerializedName("descripton")
    public String description;
    @SerializedName("banner_url")
    public String bannerUrl;
    @SerializedName("click_url")
    public String clickUrl;
}
