/*
 * Holds the personal-centre profile returned by the server, each field bound by Gson from its
 * SerializedName key; absent keys leave Strings null and numbers at 0.
 */
package com.milelio.shanpao.ui.person.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心的个人信息响应
 */

public class GetPersonInfoResponse implements SPSerializable {
    /**
     * nickName :
     * miguBi : 1954
     * voucherShow : 0
     * voucherRest : 0
     * callCashShow : 0
     * callCash : 0.0
     * scheduleInfo : 4926168
     * weight : 59.0
     * avatarSrc :
     * deviceCount : 0
     * redCount : 0
     * userLevel : 12
     */

    @SerializedName("nickName")
    public String nickName;
    @SerializedName("miguBi")
    public long miguBi;
    @SerializedName("voucherShow")
    public long voucherShow;
    @SerializedName("voucherRest")
    public long voucherRest;
    @SerializedName("callCashShow")
    public long callCashShow;
    @SerializedName("callCash")
    public double callCash;
    /**
     * Declared String though the sample shows a number; Gson keeps a numeric JSON value as text,
     * so 4926168 arrives as "4926168".
     */
    @SerializedName("scheduleInfo")
    public String scheduleInfo;
    @SerializedName("weight")
    public double weight;
    @SerializedName("avatarSrc")
    public String avatarSrc;
    @SerializedName("deviceCount")
    public long deviceCount;
    @SerializedName("redCount")
    public long redCount;
    @SerializedName("userLevel")
    public int userLevel;
    /**
     * vipFlag and medalFlag are not in the sample above; a reply without them leaves both at 0.
     */
    @SerializedName("vipFlag")
    public int vipFlag;
    @SerializedName("medalFlag")
    public int medalFlag;

}
