/*
 * Request body that carries its own runPlan cmd and customConf opt instead of extending
 * AbstractRequest, with user_id read from UserInfo once, when each instance is created.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.google.gson.annotations.SerializedName;

public class CustomConfRequest {
    @SerializedName(value = "cmd")
    public String cmd = "runPlan";
    @SerializedName(value = "opt")
    public String opt = "customConf";
    @SerializedName(value = "parent_id")
    public String parentId;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "user_id")
    public long userId = UserInfo.get().getUser_id();


    /**
     * chooseType 2 puts typeId into type and any other value puts it into parent_id, so the unused
     * field stays null; for example (15, 2) sets type to "15".
     */
    public CustomConfRequest(long typeId, int chooseType) {
        if (chooseType == 2) {
            type = String.valueOf(typeId);
        } else {
            this.parentId = String.valueOf(typeId);
        }
    }
}
