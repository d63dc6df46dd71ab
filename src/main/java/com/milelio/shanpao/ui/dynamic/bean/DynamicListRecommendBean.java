/*
 * Holds one recommended user for a list row, with user id, nickname, avatar id and source, and a
 * follow flag that callers can change after the bean is built.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DynamicListRecommendBean implements SPSerializable {

    private int user_id;
    private String nickname;
    private int avatar_id;
    private String avatar_src;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    /**
     * Declared after the accessors and set to false, which is also the boolean default. Its reader
     * is named is_follow() rather than a get-prefixed name, so code that looks for getIs_follow
     * will not find one.
     */
    private boolean is_follow = false;

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
