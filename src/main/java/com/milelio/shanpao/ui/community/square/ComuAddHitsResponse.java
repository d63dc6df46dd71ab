/*
 * Holds the server's reply to a like or unlike of a post: the post identifiers, the acting user,
 * the action taken and the updated like count. It implements SPSerializable and only stores
 * values, with no checks on them.
 */
package com.milelio.shanpao.ui.community.square;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuAddHitsResponse implements SPSerializable {

    /* 点赞 */
    public final static int HIT = 1;
    /* 取消点赞 */
    public final static int CANCEL_HIT = 0;

    private long post_pid;
    private long post_idx;
    private long post_id;
    private long user_id;
    /**
     * Expected to hold HIT (1) or CANCEL_HIT (0); the setter accepts any int.
     */
    private int action;
    /**
     * Stored as a long and passed through without any range check.
     */
    private long hits_num;
    private String profession;
    private String v_url;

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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getHits_num() {
        return hits_num;
    }

    public void setHits_num(long hits_num) {
        this.hits_num = hits_num;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession() {
        return profession;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public String getV_url() {
        return v_url;
    }
}
