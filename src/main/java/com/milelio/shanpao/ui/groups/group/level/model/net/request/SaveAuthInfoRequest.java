/*
 * Carries a group's owner details and image id to the runGroupAuthService saveAuthInfo operation.
 * Each public field is serialized under the key named in its annotation.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class SaveAuthInfoRequest extends AbstractRequest {

    @SerializedName("run_group_id")
    public String runGroupId;

    @SerializedName("name")
    public String ownerName;

    @SerializedName("phone")
    public long phoneNumber;

    @SerializedName("wechat_account")
    public String wechatAccount;

    @SerializedName("img_id")
    public String imageId;

    @Override
    protected void initAPIName() {
        cmd = "runGroupAuthService";
        opt = "saveAuthInfo";
    }
}
