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
    // the old result screen (ui.run) names the user itself; the current one leaves them out
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("user_token")
    public String userToken;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }

    public void setMotion_id(String motion_id) {
        this.motionId = motion_id;
    }
}
