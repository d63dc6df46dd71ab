package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Module       : 现金钱包
 * Comments     :提取成功返回
 */

public class CallSuccessBean implements SPSerializable {
    /**
     * 用户id
     */
    @SerializedName("user_id")
    public long user_id;
    /**
     * 流水编号
     */
    @SerializedName("call_id")
    public long call_id;
    /**
     * 话费等级
     */
    @SerializedName("call_level")
    public String call_level;
}
