/*
 * Holds one entry in a follower or contact list: ids, follow and friend state, display strings,
 * and list-only values such as holder, checkbox, is_last and first_letter. The two id getters fall
 * back to each other, so an entry that carries only one of user_id and follow_uid still yields a
 * usable id from both. Setters exist only for the fields that change after loading, such as follow
 * state, checkbox, phone and first_letter.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class FansBean implements SPSerializable {

    public int id;
    public int user_id;
    public int follow_uid;
    public String nickname;
    /**
     * Starts at 3, not 0, so an entry whose follow state was never filled in reads 3.
     */
    public int is_follow = 3;
    public String recommend_reason;
    public String v_url;
    public String phone;
    public String avatar_src;
    public int avatar_id;
    /**
     * holder and checkbox start at 0 until the list code sets them.
     */
    public int holder = 0;
    public boolean is_last = false;
    public String profession;
    public int checkbox = 0;
    public String address_nickname;
    public String first_letter;
    public int is_friend;
    //匹配的通讯录联系人数量
    public int holder_numbre;
    public String post_contents;
    //通讯录添加的时间
    public int add_time;

    /**
     * Falls back to follow_uid when user_id is 0; for example, user_id 0 with follow_uid 42
     * returns 42, and 0 comes back only when both are 0.
     */
    public int getUser_id() {
        return user_id == 0 ? follow_uid : user_id;
    }

    /**
     * The mirror of getUser_id: follow_uid 0 with user_id 42 returns 42.
     */
    public int getFollow_uid() {
        return follow_uid == 0 ? user_id : follow_uid;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public int getHolder() {
        return holder;
    }

    public String getPost_contents() {
        return post_contents;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getCheckbox() {
        return checkbox;
    }

    public String getAddress_nickname() {
        return address_nickname;
    }

    public void setCheckbox(int checkbox) {
        this.checkbox = checkbox;
    }

    public void setHolder(int holder) {
        this.holder = holder;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress_nickname(String address_nickname) {
        this.address_nickname = address_nickname;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
