/*
 * Carries a post's visibility settings: a public level, a friends flag and two group strings. It
 * implements Serializable and checks none of its values.
 */
package com.milelio.shanpao.ui.community.send.moudle.bean;

import java.io.Serializable;

public class ComuRightBean implements Serializable{
    /**
     * 公开程度 1：public 公开、 2：protected 半公开 3：private 私有
     */
    private int show_public = 1;
    /**
     * 是否显示给好友
     */
    private int show_to_friend = 0;
    /**
     * 显示给某些组
     */
    private String show_to_group;

    /**
     * Returns 1 unless changed, so a fresh bean reads as public; show_to_friend likewise starts at
     * 0 and both group strings start as null.
     */
    public int getShow_public() {
        return show_public;
    }

    public void setShow_public(int show_public) {
        this.show_public = show_public;
    }

    public int getShow_to_friend() {
        return show_to_friend;
    }

    public void setShow_to_friend(int show_to_friend) {
        this.show_to_friend = show_to_friend;
    }

    public String getShow_to_group() {
        return show_to_group;
    }

    public void setShow_to_group(String show_to_group) {
        this.show_to_group = show_to_group;
    }

    /**
     * show_to_rungroup is declared below these accessors, and Java lets methods use a field that
     * is declared later in the class.
     */
    public String getShow_to_rungroup() {
        return show_to_rungroup;
    }

    public void setShow_to_rungroup(String show_to_rungroup) {
        this.show_to_rungroup = show_to_rungroup;
    }
    /**
     * 显示给某些跑团
     */
    private String show_to_rungroup;
    }
