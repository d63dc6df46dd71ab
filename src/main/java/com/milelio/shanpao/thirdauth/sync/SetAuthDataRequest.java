/*
 * Request parameters for writing third-party account data to UserCenter: the constructor targets
 * bindThirdAccount, and each fluent setter sets the inherited opt and fills its own fields.
 * Whichever setter runs last decides opt, and fields it leaves untouched keep their Java defaults.
 */
package com.milelio.shanpao.thirdauth.sync;

import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class SetAuthDataRequest extends RequestParams {

    public SetAuthDataRequest(int thirdType, String openId) {
        super("UserCenter", "bindThirdAccount");
        third_type = thirdType;
        open_id = openId;
    }

    public int third_type;
    public String open_id;

    public String access_token;
    public long expire_time;

    public SetAuthDataRequest setAuthData(String token, long expireTime) {
        opt = "bindThirdAccount";
        access_token = token;
        expire_time = expireTime;
        return this;
    }

    public long refresh_time;

    public SetAuthDataRequest setRefreshTime(long refreshTime) {
        opt = "updateThirdAccount";
        refresh_time = refreshTime;
        return this;
    }
}
