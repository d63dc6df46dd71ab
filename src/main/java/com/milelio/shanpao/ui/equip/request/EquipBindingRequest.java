/*
 * A request for the bind-third-account operation that carries the third-party account's id,
 * tokens, expiry and the device details.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * description：设备绑定接口
 */
public class EquipBindingRequest extends AbstractRequest {
    public String open_id; //三方账号id
    public String access_token;//三方账号token
    public String device_name; //昵称
    public String expire_time;//token过期时间
    public String refresh_token; //三方账号的refresh_token
    public String is_web; // 是否网站接入
    public int device_id;//设备id
    /**
     * Defaults to 9 unless the caller overrides it before sending.
     */
    public int third_type = 9;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields for the bind call.
        cmd = "UserCenter";
        opt = "bindThirdAccount";
    }
}
