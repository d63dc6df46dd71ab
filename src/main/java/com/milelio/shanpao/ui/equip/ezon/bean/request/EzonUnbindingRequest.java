/*
 * HTTP request body whose constructor fills the same fixed service command with the operation
 * "unbind", plus the current user's id (converted to text) and token, read from UserInfo when the
 * object is built.
 */
package com.milelio.shanpao.ui.equip.ezon.bean.request;

import cn.zendarel.component.communication.user.entity.UserInfo;

/**
 * `ezon`解绑时使用到的Http请求`bean`
 */
public class EzonUnbindingRequest {
    public String cmd;
    public String opt;
    public String user_id;
    public String user_token;

    public EzonUnbindingRequest() {
        cmd = "ezonService";
        opt = "unbind";
        user_id = String.valueOf(UserInfo.get().getUser_id());
        user_token = UserInfo.get().getUser_token();
    }
}
