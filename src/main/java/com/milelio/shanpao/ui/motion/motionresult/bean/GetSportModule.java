/*
 * Request body for the "runService" command: Gson writes each field under its @SerializedName key,
 * and opt picks the operation. The one-argument constructor sets only opt, so userId and motionId
 * stay 0 and userToken stays null until they are assigned.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetSportModule implements SPSerializable {

    public static final String OPT_GET_MODE = "getSportMode";
    public static final String OPT_GET_ACHIEVE = "getRunAchievement";

    @SerializedName("cmd")
    public String cmd = "runService";

    //    "getSportMode", "getRunAchievement"
    @SerializedName("opt")
    public String opt;

    @SerializedName("user_id")
    public long userId;

    @SerializedName("user_token")
    public String userToken;

    @SerializedName("motion_id")
    public long motionId;

    public GetSportModule(String opt) {
        this.opt = opt;
    }

    public GetSportModule(String opt, long userId, long motionId) {
        this.opt = opt;
        this.userId = userId;
        this.motionId = motionId;
    }
}
