/*
 * Holds one third-party account's token, open id, expiry and update time as returned by the
 * server.
 */
package com.milelio.shanpao.thirdauth.sync;

public class AuthData {

    public static final int THIRD_TYPE_QQ = 7;

    public String access_token;
    public long expire_time;
    public String open_id;
    public int third_type;
    public long update_time;
}
