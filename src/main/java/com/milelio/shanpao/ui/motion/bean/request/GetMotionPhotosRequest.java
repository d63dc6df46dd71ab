package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 取一条运动记录的照片（UserMotionPhoto/getMotionPhotos）；type：1跑步，2骑车，6 其他运动类型
 */
public class GetMotionPhotosRequest implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "UserMotionPhoto";
    @SerializedName("opt")
    public String opt = "getMotionPhotos";
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("user_token")
    private String user_token;
    @SerializedName("type")
    private int type;
    @SerializedName("motion_id")
    private long motion_id;

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }
}
