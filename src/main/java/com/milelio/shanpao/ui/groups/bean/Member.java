/*
 * Holds one group member's avatar, ids, names and running figures in private fields behind getters
 * and setters that pass values through unchanged. setNamelist keeps the very list it is given, so
 * later changes the caller makes to that list show up through getNamelist.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class Member implements SPSerializable {
    private int avatar_id;
    private String avatar_src;
    // 成员ID
    private int member_user_id;

    public ArrayList<Department> getNamelist() {
        return namelist;
    }

    public void setNamelist(ArrayList<Department> namelist) {
        this.namelist = namelist;
    }

    /**
     * Null until setNamelist runs; check before iterating.
     */
    private ArrayList<Department> namelist;

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public int getMember_user_id() {
        return member_user_id;
    }

    public void setMember_user_id(int member_user_id) {
        this.member_user_id = member_user_id;
    }

    // 当日有效距离
    private int valid_distance;

    /**
     * Kept as an int, whereas SportRecord stores valid_distance as a double.
     */
    public int getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(int valid_distance) {
        this.valid_distance = valid_distance;
    }

    private int run_mileage;
    public int getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(int run_mileage) {
        this.run_mileage = run_mileage;
    }

    private String nick_name;
    public String getNick_name(){
        return nick_name;
    }
    public void setNick_name(String nick_name){
        this.nick_name = nick_name;
    }

    /**
     * Separate from nick_name; neither getter falls back to the other when its field is null.
     */
    private String name;
    public String getName(){
        return name;
    }
    public void setName(String name){
        this.name = name;
    }
}
