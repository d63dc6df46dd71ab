/*
 * Holds a user token, a user id and a mileage value, with cmd preset to welfareUser and opt to
 * userMotionKafkaDeal. Unlike its sibling request beans it implements no interface. cmd and opt
 * are public and not final, so callers can overwrite them.
 */
package com.milelio.shanpao.ui.charity.bean;

public class CharityTextReq {
    public String cmd = "welfareUser";
    public String opt = "userMotionKafkaDeal";
    private String user_token;
    private long mileage_value;
    private long user_id;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getMileage_value() {
        return mileage_value;
    }

    public void setMileage_value(long mileage_value) {
        this.mileage_value = mileage_value;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }


}
