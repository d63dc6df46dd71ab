/*
 * Maps one recommended user from JSON through Gson annotations, and adds a local follow flag.
 */
package com.milelio.shanpao.ui.community.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一个新用户对象.
 */
public class ComuNewUserBean {

    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("vid")
    public int vId;
    @SerializedName("avatar_addr")
    public String userAvatar;
    @SerializedName("v_url")
    public String vUrl;

    public boolean isFollowed;
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
