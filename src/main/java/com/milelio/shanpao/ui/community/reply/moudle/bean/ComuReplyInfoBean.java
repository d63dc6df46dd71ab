/*
 * Data holder for one page of replies under a post: post and parent ids, paging values, one
 * ComuPostReplyBean kept on its own, and a list of further ComuPostReplyBean items. It is made
 * serializable through SPSerializable.
 */
package com.milelio.shanpao.ui.community.reply.moudle.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;

import java.util.List;

public class ComuReplyInfoBean implements SPSerializable{
    private long post_id;
    private long post_pid;
    private int page;
    private int perpage;
    /**
     * A single reply item held apart from replyList; it uses the same bean type as the list
     * entries.
     */
    private ComuPostReplyBean replyThread;
    private List<ComuPostReplyBean> replyList;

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

    /**
     * The int field is widened to long on return, while setPage takes an int.
     */
    public long getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public ComuPostReplyBean getReplyThread() {
        return replyThread;
    }

    public void setReplyThread(ComuPostReplyBean replyThread) {
        this.replyThread = replyThread;
    }

    public List<ComuPostReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ComuPostReplyBean> replyList) {
        this.replyList = replyList;
    }
}
