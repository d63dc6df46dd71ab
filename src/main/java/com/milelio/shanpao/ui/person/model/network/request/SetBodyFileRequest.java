/*
 * Sends six body measurements to the userBindService insertOrUpdateUserBodyInfo operation; each is
 * a String under the same JSON key as in GetBodyFileResponse, so values read back can be sent
 * again unchanged.
 */
package com.milelio.shanpao.ui.person.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 修改维护的三围信息
 */

public class SetBodyFileRequest extends AbstractRequest {

    @SerializedName("bust")
    public String bust;//胸围
    @SerializedName("waist")
    public String waist;//腰围
    @SerializedName("hip_line")
    public String hip_line;//臀围
    @SerializedName("big_thigh")
    public String big_thigh;//大腿
    @SerializedName("min_thigh")
    public String min_thigh;//小腿围
    @SerializedName("arm")
    public String arm;//手臂围

    @Override
    protected void initAPIName() {
        cmd = "userBindService";
        opt = "insertOrUpdateUserBodyInfo";
    }
}
