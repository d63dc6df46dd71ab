/*
 * Minimal request with command, operation, credentials and a timestamp in seconds.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RequestParams implements SPSerializable {
    @SerializedName("cmd")
    public String cmd;
    @SerializedName("opt")
    public String opt;

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_token")
    public String user_token;

    @SerializedName("timestamp")
    private long timestamp;

    public RequestParams(String cmd, String opt) {
        this.cmd = cmd;
        this.opt = opt;
        // Reads UserInfo without a login check; the numeric id is sent as text, so 42 becomes
        // "42".
        user_id = String.valueOf(UserInfo.get().getUser_id());
        user_token = UserInfo.get().getUser_token();
    }

    public long getTimestamp() {
        // Refreshed on each call by integer division, so 1234567890999 ms becomes 1234567890;
        // until the first call the field stays 0.
        timestamp = System.currentTimeMillis() / 1000;
        return timestamp;
    }
}
