/*
 * Carries two id triples for a reply: post id, post pid and reply index for the current item, and
 * the same three for the item being replied to. Every field is a long that defaults to 0 when
 * unset.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuMsgReplyIdParams implements SPSerializable {
    /**
     * 当前的帖子id
     */
    private long post_id;
    /**
     * 当前的帖子pid
     */
    private long post_pid;
    /**
     * 当前评论idx
     */
    private long reply_idx;
    /**
     * 被回复的post_id
     */
    private long replied_post_id;
    /**
     * 被回复的 post_pid
     */
    private long replied_post_pid;
    /**
     * 被回复的评论idx
     */
    private long replied_reply_idx;

    /**
     * Getters and setters come in matching pairs for all six fields, so a caller copying ids must
     * set both triples; any unset id reads as 0.
     */
    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getPost_pid() {
        return post_pid;
    }

    public void setPost_pid(long post_pid) {
        this.post_pid = post_pid;
    }

    public long getReply_idx() {
        return reply_idx;
    }

    public void setReply_idx(long reply_idx) {
        this.reply_idx = reply_idx;
    }

    public long getReplied_post_id() {
        return replied_post_id;
    }

    public void setReplied_post_id(long replied_post_id) {
        this.replied_post_id = replied_post_id;
    }

    public long getReplied_post_pid() {
        return replied_post_pid;
    }

    public void setReplied_post_pid(long replied_post_pid) {
        this.replied_post_pid = replied_post_pid;
    }

    public long getReplied_reply_idx() {
        return replied_reply_idx;
    }

    public void setReplied_reply_idx(long replied_reply_idx) {
        this.replied_reply_idx = replied_reply_idx;
    }
}
