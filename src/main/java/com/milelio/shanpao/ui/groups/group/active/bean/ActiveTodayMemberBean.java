/*
 * Plain mutable holder for six values: a user id and name, an avatar source string, and integer
 * star value, day mileage and active time, with one getter and one setter for each. It implements
 * SPSerializable and has no parsing or checks of its own.
 */
package com.milelio.shanpao.ui.groups.group.active.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ActiveTodayMemberBean implements SPSerializable {
    /**
     * Only a field's setter changes it, so an unset int reads 0 and an unset String reads null.
     */
    private int active_time;
    private String avatar_src;
    private int day_mileage;
    private int star_value;
    private int user_id;
    private String user_name;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getStar_value() {
        return star_value;
    }

    public void setStar_value(int star_value) {
        this.star_value = star_value;
    }

    public int getDay_mileage() {
        return day_mileage;
    }

    public void setDay_mileage(int day_mileage) {
        this.day_mileage = day_mileage;
    }

    public int getActive_time() {
        return active_time;
    }

    public void setActive_time(int active_time) {
        this.active_time = active_time;
    }
}
