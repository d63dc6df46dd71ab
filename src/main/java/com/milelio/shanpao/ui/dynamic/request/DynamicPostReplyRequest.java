package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 *
 * 类描述：评论动态；回复某条评论时带上 reply_id 与被回复的用户
 */
public class DynamicPostReplyRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "sendReply";
    public String user_token;
    public int user_id;
    public int post_id;
    public String contents;
    public int reply_id;
    public int replied_user;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setReplied_user(int replied_user) {
        this.replied_user = replied_user;
    }
}
