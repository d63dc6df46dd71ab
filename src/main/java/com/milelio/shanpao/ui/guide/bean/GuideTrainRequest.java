/*
 * Request body for fetching training and running-plan data: fixed cmd and opt values, the user's
 * id and token, and the sport level sent as sport_level.
 */
package com.milelio.shanpao.ui.guide.bean;

import android.support.annotation.Nullable;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GuideTrainRequest implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "userCommentService";
    @SerializedName("opt")
    public String opt = "getNoviceTrainGonfig";
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_token")
    @Nullable public String userToken;
    @SerializedName("sport_level")
    public long sportlevel;

    /**
     * The int level widens into the long field, and the id and token are copied from
     * UserInfo.get() at construction.
     */
    public GuideTrainRequest(int level){
        sportlevel = level;
        UserInfo userInfo = UserInfo.get();
        userId = userInfo.getUser_id();
        userToken = userInfo.getUser_token();
    }
}
