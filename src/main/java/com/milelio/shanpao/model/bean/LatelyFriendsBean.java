/*
 * Mutable holder of four private fields, each exposed by a getter and setter that pass the value
 * straight through without checks; unset ints read 0 and unset Strings null.
 */
package com.milelio.shanpao.model.bean;

public class LatelyFriendsBean {
    private int friend_id;
    private String nick_name;
    private String avatar_src;
    private int avatar_id;

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }
}
