/*
 * Request body for the sport record list: cmd and opt are preset, user id and token are read from
 * UserInfo.get() once when the object is built, and the caller sets time and type.
 */
package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RunRideRecordRequest implements SPSerializable{
    @SerializedName("cmd")
    public String cmd = "recordService";
    @SerializedName("opt")
    public String opt = "getSportList";
    @SerializedName("user_id")
    public int user_id = UserInfo.get().getUser_id();
    @SerializedName("user_token")
    public String user_token = UserInfo.get().getUser_token();
    @SerializedName("time")
    public Long time;
    @SerializedName("type")
    public int type;
}
