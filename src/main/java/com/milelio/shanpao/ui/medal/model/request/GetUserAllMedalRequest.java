/*
 * Request naming userMedalService userGetAllMedal that sends the target user under third_user_id;
 * with no constructor, thirdUserId stays 0 until it is assigned.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetUserAllMedalRequest extends AbstractRequest {
    @SerializedName(value = "third_user_id")
    public long thirdUserId;

    @Override
    protected void initAPIName() {
        cmd = "userMedalService";
        opt = "userGetAllMedal";
    }
}
