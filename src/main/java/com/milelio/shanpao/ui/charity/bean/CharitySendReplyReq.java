package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Posts a comment on a charity project, or a reply to the comment reply_id of reply_user_id. Sent as cmd welfareItem, opt sendReply.
 */
public class CharitySendReplyReq implements SPSerializable {
    public String cmd = "welfareItem";
    public String opt = "sendReply";
    private long user_id;//用户id
    private String user_token;//认证令牌
    private long item_id;//公益项目id
    private String contents;//评论内容
    private long reply_id;//回复的评论id
    private long reply_user_id;//回复的用户id

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_user_id(long reply_user_id) {
        this.reply_user_id = reply_user_id;
    }
}
