/*
 * Carries the fields of a group leadership transfer message as ints plus one URL string, with
 * matching getters and setters and no logic. Every value comes back exactly as set, and any int
 * never set reads 0.
 */
package com.milelio.shanpao.ui.groups.group.sysmsg;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 转让团长返回
 */
public class GroupTranslateResponse implements SPSerializable {
    private int type;
    private int msg_cate;
    private int colonel_user_id;
    /**
     * run_group_id and run_group_history_id spell out = 0, which matches the int default, so they
     * behave the same as the other ints.
     */
    private int run_group_id = 0;
    private int run_group_history_id = 0;
    /**
     * is_pass is an int flag, not a boolean, so whatever reads it decides what each value means.
     */
    private int is_pass;
    /**
     * This is the only reference-typed field, so getHtml_url is the one getter here that can
     * return null.
     */
    private String html_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsg_cate() {
        return msg_cate;
    }

    public void setMsg_cate(int msg_cate) {
        this.msg_cate = msg_cate;
    }

    public int getColonel_user_id() {
        return colonel_user_id;
    }

    public void setColonel_user_id(int colonel_user_id) {
        this.colonel_user_id = colonel_user_id;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getRun_group_history_id() {
        return run_group_history_id;
    }

    public void setRun_group_history_id(int run_group_history_id) {
        this.run_group_history_id = run_group_history_id;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }
}
