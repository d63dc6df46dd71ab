/*
 * Holds one comment entry in a comment list as a plain mutable bean: who wrote it (user id,
 * nickname, avatar path and id), its text, a time value, a reply count and a list of nested reply
 * beans. Each field has a setter and getter that store and return it unchanged, so unset fields
 * read back as 0 or null.
 */
package com.milelio.shanpao.ui.dynamic.request;

import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;

import java.util.List;

/**
 *  动态评论列表response
 */
public class DynamicPostReplyResponse {

    private int id;
    private int user_id;
    private String nickname;
    private String avatar_src;
    private int avatar_id;
    private String contents;
    private int add_time;
    /**
     * reply_num is stored separately from reply_list, and nothing here keeps it equal to the
     * list's size.
     */
    private int reply_num;
    private List<DynamicPostReplyBean> reply_list;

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

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to that list show up through
     * getReply_list.
     */
    public void setReply_list(List<DynamicPostReplyBean> reply_list) {
        this.reply_list = reply_list;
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

    public String getContents() {
        return contents;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getReply_num() {
        return reply_num;
    }

    public List<DynamicPostReplyBean> getReply_list() {
        return reply_list;
    }
}
