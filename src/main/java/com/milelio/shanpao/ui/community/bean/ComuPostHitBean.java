/*
 * Describes one like entry on a post: an id, the user, nickname, avatar source and avatar id, the
 * time added, profession and v_url. It implements SPSerializable and exposes plain getters and
 * setters.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuPostHitBean implements SPSerializable {
    private long id;
    private long user_id;
    private String nickname;
    private String avatar_src;
    /**
     * Keeps both an avatar id and an avatar source string, and they are set independently.
     */
    private long avatar_id;
    /**
     * Held as long, unlike ComuMsgZanBean's int add_time of the same name.
     */
    private long add_time;
    private String profession;
    private String v_url;

    public void setId(long id) {
        this.id = id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public void setAvatar_id(long avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    /**
     * None of the getters apply defaults, so unset strings return null and numbers return 0.
     */
    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public long getAvatar_id() {
        return avatar_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession() {
        return profession;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public String getV_url() {
        return v_url;
    }
}
