package com.milelio.shanpao.ui.im.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 获取聊天对方（陌生人）用户信息的请求.
 */
public class IMUserInfo implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "ImServer";

    @SerializedName("opt")
    public String opt = "getUserInfo";

    @SerializedName("user_id")
    public int user_id;

    @SerializedName("user_token")
    public String user_token;

    /**
     * 要查询的用户 id.
     */
    @SerializedName("person_user_id")
    public String person_user_id;
}
