/*
 * Gson-mapped banner reply: a server time held as an int, the ad type name and code, and the
 * ShanPaoBanner entries, which stay null when the key is absent.
 */
package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.bean.ShanPaoBanner;

import java.util.List;

public class ShanPaoBannerResponseBean implements SPSerializable {

    @SerializedName("now_time")
    public int now_time;
    @SerializedName("ad_type_name")
    public String ad_type_name;
    @SerializedName("ad_code")
    public String ad_code;
    @SerializedName("ad_list")
    public List<ShanPaoBanner> ad_list;
}
