/*
 * Describes an apply-to-circle call. initAPIName sets the cmd and opt pair, and each Gson
 * @SerializedName gives the JSON key for the group ID, name, phone, join type and other-circle
 * flag.
 */
package com.milelio.shanpao.ui.groups.company.rank2.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class ApplyInCircleRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "circle";
        opt = "applyInCircle";
    }

    @SerializedName("circle_id")
    public long groupId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_phone")
    public String phoneNumber;
    @SerializedName("join_type")
    public long joinType;
    @SerializedName("is_in_other_circle")
    public int isInOtherCircle;
}
