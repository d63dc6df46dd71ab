package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One row of the favourites list. favtype 1 is a diet entry (opened as a web page by post_id),
 * 2 a post whose content is in data; the author fields head the row.
 */
public class ComuFavBean implements SPSerializable {

    private long post_id;
    private int favtype;
    private String nickname;
    private String avatar_src;
    private String v_url;
    private String contents;
    private ComuPostBean data;

    public long getPost_id() {
        return post_id;
    }

    public int getFavtype() {
        return favtype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public String getV_url() {
        return v_url;
    }

    public String getContents() {
        return contents;
    }

    public ComuPostBean getData() {
        return data;
    }
}
