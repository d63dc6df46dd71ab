package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 对一条被判无效的运动记录提出申诉；应答带回同一个 motion_id
 */
public class AppealRecord implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "recordService";
    @SerializedName("opt")
    public String opt = "appealRecord";
    @SerializedName("motion_id")
    public String motionId;
}
