/*
 * Request body for the "getUserCardSet" operation of "userCenterService", built from a motion id
 * alone. The constructor reads the user id and token from UserInfo.get() when it runs, so the
 * request holds whatever that object returns at that moment.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetUserCardSet implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "userCenterService";

    @SerializedName("opt")
    public String opt = "getUserCardSet";

    @SerializedName("user_id")
    public long userId;

    @SerializedName("user_token")
    public String userToken;

    @SerializedName("motion_id")
    public long motionId;

    @SerializedName("motion_type")
    public int motionType;

    public GetUserCardSet(long motionId) {
        this.motionId = motionId;
        this.userId = UserInfo.get().getUser_id();
        this.userToken = UserInfo.get().getUser_token();
        // motionType is fixed to 1 here; a different value has to be assigned after construction.
        this.motionType = 1;
    }
}
