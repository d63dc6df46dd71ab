/*
 * Serializable holder for token verification data: two token strings plus timestamp, expiry and
 * user type as ints, reached through plain getters and setters with no checks.
 */
package com.zendarel.migudemand.bean;

import java.io.Serializable;

/**
 * token实体类
 */
public class VerifyInfo implements Serializable{
    private String atoken;
    private String ftoken;
    /**
     * Timestamp and expiry are ints, so no value above 2147483647 can be stored in them.
     */
    private int timestamp;
    private int expire_time;
    private int utype;

    public String getAtoken() {
        return atoken;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public String getFtoken() {
        return ftoken;
    }

    public void setFtoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }
}
