package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 公益项目讨论区的一条留言；回复别人时带被回复者的昵称与内容
 */
public class GetReplyListItem implements SPSerializable {

    private long id;//留言id
    private long user_id;
    private String user_nickname;
    private String avatar_src;
    private long add_time;//秒
    private String contents;
    private String reply_user_nickname;//被回复者昵称
    private String reply_contents;//被回复的内容

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getContents() {
        return contents;
    }

    public String getReply_user_nickname() {
        return reply_user_nickname;
    }

    public String getReply_contents() {
        return reply_contents;
    }
}
