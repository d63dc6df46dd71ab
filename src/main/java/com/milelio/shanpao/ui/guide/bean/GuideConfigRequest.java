/*
 * Request body for fetching the guide configuration: fixed cmd and opt values plus the user's id
 * and token, each written under its @SerializedName JSON key.
 */
package com.milelio.shanpao.ui.guide.bean;

import android.support.annotation.Nullable;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GuideConfigRequest implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "userCommentService";
    @SerializedName("opt")
    public String opt = "getNoviceGuideGonfig";
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_token")
    @Nullable public String userToken;

    /**
     * Id and token are copied from UserInfo.get() when the object is built, not when it is sent.
     */
    public GuideConfigRequest() {
        UserInfo userInfo = UserInfo.get();
        userId = userInfo.getUser_id();
        userToken = userInfo.getUser_token();
    }
}
