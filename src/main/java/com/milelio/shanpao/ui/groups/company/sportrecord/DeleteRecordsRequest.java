package com.milelio.shanpao.ui.groups.company.sportrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 删除或选定运动记录的请求：cmd 与 opt 由调用方按运动类型指定，motion_id 为记录id
 */
public class DeleteRecordsRequest implements SPSerializable {
    @SerializedName("cmd")
    private String cmd;
    @SerializedName("opt")
    private String opt;
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("user_token")
    private String user_token;
    @SerializedName("motion_id")
    private String motion_id;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMotion_id(String motion_id) {
        this.motion_id = motion_id;
    }
}
