/*
 * Holds one user entry with a record id, user id, nickname, avatar source and id, and an add time,
 * the same fields and types as DynamicDetailHitBean. The two remain separate types whose only
 * shared supertype shown is SPSerializable, so one cannot be passed where the other is expected.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ZanBean implements SPSerializable {

    private int id;
    private int user_id;
    private String nickname;
    private String avatar_src;
    private int avatar_id;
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
