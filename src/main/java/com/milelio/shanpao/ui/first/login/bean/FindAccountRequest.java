/*
 * Request body for the findAccount operation of wechatAcctMigrateService. Gson writes each public
 * field under the key given in its @SerializedName. initAPIName fills the inherited cmd and opt
 * fields with the service and operation names.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FindAccountRequest extends AbstractRequest {

    /**
     * 类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 新账户ID
     */
    @SerializedName("new_uuid")
    public String new_uuid;

    /**
     * 老账户ID
     */
    @SerializedName("old_uuid")
    public String old_uuid;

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
     * 机器标识
     */
    @SerializedName("mac_id")
    public String macId;

    @Override
    protected void initAPIName() {
        cmd = "wechatAcctMigrateService";
        opt = "findAccount";
    }
}
