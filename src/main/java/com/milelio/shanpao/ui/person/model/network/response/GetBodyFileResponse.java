/*
 * Holds the body measurements returned by the server, all as Strings under the keys that
 * SetBodyFileRequest sends; any key missing from the reply leaves its field null.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 获取三围的返回值
 */

public class GetBodyFileResponse implements SPSerializable {

    @SerializedName("bust")
    public String bust;//胸围
    @SerializedName("waist")
    public String waist;//腰围
    @SerializedName("hip_line")
    public String hip_line;//臀围
    @SerializedName("big_thigh")
    public String big_thigh;//大腿
    @SerializedName("min_thigh")
    public String min_thigh;//小腿围
    @SerializedName("arm")
    public String arm;//手臂围
}
