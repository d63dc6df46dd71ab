/*
 * Request body for "shareUserMotionDonated" under "WelfareUser". The one-argument constructor
 * takes the user id from UserInfo.get(), and the two-argument one takes it from a caller that
 * already holds an id. Both set isWeb to 1, and neither sets userToken.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetWelfareModule implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "WelfareUser";

    @SerializedName("opt")
    public String opt = "shareUserMotionDonated";

    @SerializedName("user_id")
    public long userId;

    @SerializedName("user_token")
    public String userToken;

    @SerializedName("motion_id")
    public long motionId;

    @SerializedName("is_web")
    public int isWeb;

    public GetWelfareModule(long motionId) {
        this.motionId = motionId;
        this.userId = UserInfo.get().getUser_id();
        this.isWeb = 1;
    }

    public GetWelfareModule(long userId, long motionId) {
        this.userId = userId;
        this.motionId = motionId;
        this.isWeb = 1;
    }
}
