/*
 * Request body for the isFindAccount operation of wechatAcctMigrateService. It carries the new
 * account ID, the phone number, the third-party token, avatar and nickname, and a machine ID. Each
 * field is serialized by Gson under its @SerializedName key.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class IsFindAccountRequest extends AbstractRequest {

    /**
     * 新账号ID
     */
    @SerializedName("new_uuid")
    public String new_uuid;

    /**
     * 手机号
     */
    @SerializedName("phone")
    public String phone;

    /**
     * 三方Token
     */
    @SerializedName("third_token")
    public String third_token;

    /**
     * 第三方头像地址
     */
    @SerializedName("third_avatar_url")
    public String third_avatar_url;

    /**
     * 第三方昵称
     */
    @SerializedName("third_nickname")
    public String third_nickname;

    /**
     * 机器标识
     */
    @SerializedName("mac_id")
    public String macId;

    @Override
    protected void initAPIName() {
        cmd = "wechatAcctMigrateService";
        opt = "isFindAccount";
    }


}
