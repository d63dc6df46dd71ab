/*
 * Holds one user entry tied to a post: a record id, the user's id, nickname, avatar as both a
 * source string and a numeric id, and an add time. Each value is read and written directly through
 * plain getters and setters, with no checks or derived values.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DynamicDetailHitBean implements SPSerializable {

    private int id;
    private int user_id;
    private String nickname;
    private String avatar_src;
    private int avatar_id;
    /**
     * Unset fields keep Java defaults: 0 for the ints and null for the strings. Callers therefore
     * cannot tell a missing value from an explicit zero.
     */
    private int add_time;

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public int getAdd_time() {
        return add_time;
    }
}
