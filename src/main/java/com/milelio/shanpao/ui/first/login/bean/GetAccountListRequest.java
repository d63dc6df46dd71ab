/*
 * Request body for the getAccountList operation of wechatAcctMigrateService. isFind_flag tells
 * whether an account is being found again or an old account is being bound to a new one.
 */
package com.milelio.shanpao.ui.first.login.bean;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetAccountListRequest extends AbstractRequest {

    /**
     * 标识是在找回账号 还是在把老账户跟新账号绑定
     */
    @SerializedName("isFind_flag")
    public int isFind_flag;

    /**
     * 机器标识
     */
    @SerializedName("mac_id")
    public String mac_id;

    /**
     * 老账户ID
     */
    @SerializedName("old_uuid")
    public String old_uuid;

    @Override
    protected void initAPIName() {
        cmd = "wechatAcctMigrateService";
        opt = "getAccountList";
    }
}
