/*
 * Returns the ids of a deleted reply: post id, post pid, reply index and reply id. The caller can
 * use them to find and remove the matching local item.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 删除评论成功返回
 */
public class ComuPostDeleteReplyResponse implements SPSerializable {
    private long post_pid;//帖子pid
    private long post_idx;//评论idx
    private long post_id;//帖子id
    /**
     * An int, unlike the three long ids beside it, so it must be widened when compared with them.
     */
    private int reply_id;//回复id

    public long getPost_pid() {
        return post_pid;
    }

    public void setPost_pid(long post_pid) {
        this.post_pid = post_pid;
    }

    public long getPost_idx() {
        return post_idx;
    }

    public void setPost_idx(long post_idx) {
        this.post_idx = post_idx;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }
}
