/*
 * Holds a bound third-party account's token, expiry, open id, type and update time as the server
 * returns them.
 */
package com.milelio.shanpao.external.thirdauth.sync;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class AuthData implements SPSerializable {

    public static final int THIRD_TYPE_QQ = 7;

    public String access_token;
    public long expire_time;
    public String open_id;
    public int third_type;
    public long update_time;

}
