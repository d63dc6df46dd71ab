/*
 * Holds one reply to a group post: the replier's avatar id and image source, nickname, user id,
 * text and posting time. Each field has a plain getter and setter, and the class is marked
 * SPSerializable.
 */
package com.milelio.shanpao.ui.groups.group.post;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupPostReplyResponse implements SPSerializable {

    /**
     * content : 发帖
     * response_time : 1474867395
     */
    private int avatar_id;//头像
    /**
     * avatar_src and nick_name are returned exactly as stored. No getter here substitutes a
     * default when a value is null.
     */
    private String avatar_src;
    private String nick_name;
    private int response_user_id;//用户id
    private String content;//内容
    private int response_time;//发表时间

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getResponse_user_id() {
        return response_user_id;
    }

    public void setResponse_user_id(int response_user_id) {
        this.response_user_id = response_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResponse_time() {
        return response_time;
    }

    public void setResponse_time(int response_time) {
        this.response_time = response_time;
    }
}
