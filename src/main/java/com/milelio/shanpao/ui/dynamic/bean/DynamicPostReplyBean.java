/*
 * Holds one reply to a post: the reply's id, author id, nickname, avatar, text and add time, plus
 * the id, user id and nickname of what the reply answers. Every accessor reads or writes its field
 * directly, with no checks.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DynamicPostReplyBean implements SPSerializable{

    private int id;
    private int user_id;
    private String nickname;
    private String avatar_src;
    private int avatar_id;
    private String contents;
    /**
     * Stored as an int, like the add_time fields in the other beans of this package.
     */
    private int add_time;

    /**
     * The replied_ fields stay 0 and null when never set, and a caller cannot tell that apart from
     * an explicitly set zero id or null nickname.
     */
    private int replied_id;
    private int replied_user_id;
    private String replied_nickname;

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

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

    public void setContents(String contents) {
        this.contents = contents;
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

    public String getContents() {
        return contents;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getReplied_id() {
        return replied_id;
    }

    public void setReplied_id(int replied_id) {
        this.replied_id = replied_id;
    }

    public int getReplied_user_id() {
        return replied_user_id;
    }

    public void setReplied_user_id(int replied_user_id) {
        this.replied_user_id = replied_user_id;
    }

    public String getReplied_nickname() {
        return replied_nickname;
    }

    public void setReplied_nickname(String replied_nickname) {
        this.replied_nickname = replied_nickname;
    }
}
