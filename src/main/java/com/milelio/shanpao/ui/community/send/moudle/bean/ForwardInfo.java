/*
 * Holds the data of a forwarded post: the new text, the ids of the source and forwarded posts, and
 * three strings for the source post's picture, user name and text. It is Serializable and
 * validates nothing.
 */
package com.milelio.shanpao.ui.community.send.moudle.bean;

import java.io.Serializable;

public class ForwardInfo implements Serializable{
    private String contents; //发表的贴子内容
    /**
     * Both ids are primitive longs, so an id that was never set reads as 0 rather than null.
     */
    private long src_tid; //原贴ID
    private long forward_tid; //转发贴ID(源贴必为非转发贴)

    /**
     * These three strings start as null and are set apart from src_tid, so setting one changes
     * none of the others.
     */
    private String src_pic_url;
    private String src_user_name;
    private String src_contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public long getSrc_tid() {
        return src_tid;
    }

    public void setSrc_tid(long src_tid) {
        this.src_tid = src_tid;
    }

    public long getForward_tid() {
        return forward_tid;
    }

    public void setForward_tid(long forward_tid) {
        this.forward_tid = forward_tid;
    }

    public String getSrc_pic_url() {
        return src_pic_url;
    }

    public void setSrc_pic_url(String src_pic_url) {
        this.src_pic_url = src_pic_url;
    }

    public String getSrc_user_name() {
        return src_user_name;
    }

    public void setSrc_user_name(String src_user_name) {
        this.src_user_name = src_user_name;
    }

    public String getSrc_contents() {
        return src_contents;
    }

    public void setSrc_contents(String src_contents) {
        this.src_contents = src_contents;
    }
}
