/*
 * Holds the strings parsed from LoginOfThird's decoded JSON, one per key. The _com_ and _org_
 * pairs are chosen by package prefix, and the wx_ variants by environment and server type.
 */
package com.milelio.shanpao.common.three.login;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class LoginOfThirdReq implements SPSerializable {

    /**
     * Each SerializedName must match its JSON key exactly, including the spelling. With Gson, a
     * key absent from the JSON leaves its field null.
     */
    @SerializedName("gd_com_key")
    public String gd_com_key;
    @SerializedName("gd_org_key")
    public String gd_org_key;
    @SerializedName("qq_com_id")
    public String qq_com_id;
    @SerializedName("qq_com_sercret")
    public String qq_com_sercret;
    @SerializedName("qq_org_id")
    public String qq_org_id;
    @SerializedName("qq_org_sercret")
    public String qq_org_sercret;
    @SerializedName("sina_id")
    public String sina_id;
    @SerializedName("sing_sercret")
    public String sing_sercret;
    @SerializedName("um_com_key")
    public String um_com_key;
    @SerializedName("um_org_key")
    public String um_org_key;
    @SerializedName("wx_debug_id")
    public String wx_debug_id;
    @SerializedName("wx_debug_sercret")
    public String wx_debug_sercret;
    @SerializedName("wx_migu_id")
    public String wx_migu_id;
    @SerializedName("wx_migu_sercret")
    public String wx_migu_sercret;
    @SerializedName("wx_realease_id")
    public String wx_realease_id;
    @SerializedName("wx_realease_sercret")
    public String wx_realease_sercret;

}
