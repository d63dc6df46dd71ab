/*
 * Holds one user's circle data: the user's ID and logo, a list of ChildList entries, a circle ID,
 * a searched user's ID and name, and the name and phone used when applying to a circle. It is a
 * plain bean. Fields are read and written only through matching getters and setters, and no value
 * is checked.
 */
package com.milelio.shanpao.ui.groups.company.rank2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class getUserCircle implements SPSerializable {
    /**
     * Stays null until setUser_circle is called. The getter returns the same list reference it was
     * given, so a change made through either side is seen by both.
     */
    private List<ChildList> user_circle;
    private int user_id;
    private String user_logo;
    private String search_user_name,apply_circle_use_phone,apply_circle_use_name;
    private int circle_id,search_user_id;

    public List<ChildList> getUser_circle() {
        return user_circle;
    }

    public void setUser_circle(List<ChildList> user_circle) {
        this.user_circle = user_circle;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getSearch_user_name() {
        return search_user_name;
    }

    public void setSearch_user_name(String search_user_name) {
        this.search_user_name = search_user_name;
    }

    public String getApply_circle_use_phone() {
        return apply_circle_use_phone;
    }

    public void setApply_circle_use_phone(String apply_circle_use_phone) {
        this.apply_circle_use_phone = apply_circle_use_phone;
    }

    public String getApply_circle_use_name() {
        return apply_circle_use_name;
    }

    public void setApply_circle_use_name(String apply_circle_use_name) {
        this.apply_circle_use_name = apply_circle_use_name;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public int getSearch_user_id() {
        return search_user_id;
    }

    public void setSearch_user_id(int search_user_id) {
        this.search_user_id = search_user_id;
    }
}
