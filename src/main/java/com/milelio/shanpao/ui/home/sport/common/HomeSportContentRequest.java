/*
 * Request for the home sport content, naming the modules wanted and flagging guest callers.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class HomeSportContentRequest extends BaseSportRequest implements SPSerializable {

    @SerializedName("modules")
    public String modules = "";
    @SerializedName("is_guest")
    public String is_guest = "";

    public HomeSportContentRequest(String cmd, String opt, int type, String modules) {
        super(cmd, opt, type);
        this.modules = modules;
        // Runs after the base constructor, so for visitors it sets is_guest to "1" and overwrites
        // user_id from UserInfo; other callers keep an empty is_guest.
        if(SPService.getUserService().isVisitor()){
            this.is_guest = "1";
            this.user_id = UserInfo.get().getUser_id();
        }
    }
}
