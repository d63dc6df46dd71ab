/*
 * Request for one race's details through the Race command's getRaceInfo operation, keyed by a race
 * id sent as a string.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RaceRequest implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "Race";
    @SerializedName("opt")
    public String opt = "getRaceInfo";

    @SerializedName("user_id")
    public int user_id;
    @SerializedName("user_token")
    public String user_token;

    //参赛id
    @SerializedName("race_id")
    public String race_id;

    public RaceRequest(String race_id) {
        this.race_id = race_id;
        // Credentials are added only for a logged-in user; otherwise user_id stays 0 and
        // user_token null.
        if (SPService.getUserService().isLogined()) {
            this.user_id = UserInfo.get().getUser_id();
            this.user_token = UserInfo.get().getUser_token();
        }
    }
}
