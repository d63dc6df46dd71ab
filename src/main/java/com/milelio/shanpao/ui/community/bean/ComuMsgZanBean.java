/*
 * Describes one like on a message: the hit type, the liking user's id, nickname, avatar,
 * profession and v_url, and the time it was added. ComuMsgBean holds it as hit_info.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuMsgZanBean implements SPSerializable {

    // 点赞类型，0:未点赞，1:点赞，-1取消点赞
    private int hit_type;
    /**
     * The user id is a long, while add_time below is an int.
     */
    private long user_id;
    private String nickname;
    private String avatar_src;
    /**
     * Kept as int, whereas ComuPostHitBean stores the same-named field as long, so values do not
     * move between them without a cast.
     */
    private int add_time;
    private String v_url;
    private String profession;

    public int getHit_type() {
        return hit_type;
    }

    public void setHit_type(int hit_type) {
        this.hit_type = hit_type;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    /**
     * Returns the stored value unchanged; no time conversion happens here.
     */
    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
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
