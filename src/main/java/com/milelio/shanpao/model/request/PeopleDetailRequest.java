package com.milelio.shanpao.model.request;

import android.support.annotation.NonNull;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Request for another user's profile (opt "getOthersInfo" or "getOtherPersonInfo"), with the
 * caller's position for the distance shown.
 */
public class PeopleDetailRequest extends AbstractRequest {

    @SerializedName("person_user_id")
    public int person_user_id;
    @SerializedName("lon")
    public double lon;
    @SerializedName("lat")
    public double lat;

    public PeopleDetailRequest(@NonNull String opt) {
        this.opt = opt;
    }

    @Override
    protected void initAPIName() {
        cmd = "user";
    }
}
