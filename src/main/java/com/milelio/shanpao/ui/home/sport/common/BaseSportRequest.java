/*
 * Base payload for sport requests: the command, operation and type that name the call, plus the
 * caller's credentials, each mapped to a JSON key by its annotation. Subclasses pass cmd, opt and
 * type up and add their own fields.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class BaseSportRequest implements SPSerializable {
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("opt")
    public String opt;
    @SerializedName("type")
    public int type;

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("user_token")
    public String user_token;

    public BaseSportRequest(String cmd, String opt, int type) {
        this.cmd = cmd;
        this.opt = opt;
        this.type = type;
        // Without a login, user_id stays 0 and user_token null.
        if (SPService.getUserService().isLogined()) {
            this.user_id = UserInfo.get().getUser_id();
            this.user_token = UserInfo.get().getUser_token();
        }
    }
}
