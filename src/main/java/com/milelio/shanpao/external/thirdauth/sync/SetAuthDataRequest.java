/*
 * Request body for binding a third-party account or updating its refresh time, filled in by one
 * chained setter after the constructor.
 */
package com.milelio.shanpao.external.thirdauth.sync;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class SetAuthDataRequest extends RequestParams implements SPSerializable {

    @SerializedName("third_type")
    public int third_type;

    @SerializedName("open_id")
    public String open_id;

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("expire_time")
    public long expire_time;

    @SerializedName("refresh_time")
    public long refresh_time;


    public SetAuthDataRequest(int thirdType, String openId) {
        super("UserCenter", "bindThirdAccount");
        this.third_type = thirdType;
        this.open_id = openId;
    }

    /**
     * Keeps the bind operation, fills the token and expiry, and returns this for chaining.
     */
    public SetAuthDataRequest setAuthData(String token, long expireTime) {
        this.opt = "bindThirdAccount";
        this.access_token = token;
        this.expire_time = expireTime;
        return this;
    }

    /**
     * Switches the operation to updateThirdAccount so the same request type also carries
     * refresh-time updates, and returns this.
     */
    public SetAuthDataRequest setRefreshTime(long refreshTime) {
        this.opt = "updateThirdAccount";
        this.refresh_time = refreshTime;
        return this;
    }

}
