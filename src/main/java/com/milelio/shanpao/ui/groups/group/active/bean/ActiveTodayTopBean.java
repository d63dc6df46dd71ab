/*
 * Holds one record of integer, string and float values and builds it from a JSON object string in
 * the static parse method. parse creates an empty instance, reads eleven keys one after another
 * and copies each present, non-null value through its setter, leaving the rest at 0, 0.0f or null.
 * parse never reads user_no, diff_mileage or is_have_list, so they change only through their
 * setters.
 */
package com.milelio.shanpao.ui.groups.group.active.bean;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.contract.SPSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveTodayTopBean implements SPSerializable{
    private int user_no;
    public int user_id;
    private int run_group_id;
    private String user_name;
    private String avatar_src;
    private int person_target;
    private int person_day_value;
    private int is_join;
    private int day_mileage;
    private float compelete_one;
    private float compelete_two;
    private float compelete_three;
    private int diff_mileage;
    private boolean is_have_list;

    /**
     * This boolean accessor is named after the field, with no get prefix, and returns false until
     * setIs_have_list is called.
     */
    public boolean is_have_list() {
        return is_have_list;
    }

    public void setIs_have_list(boolean is_have_list) {
        this.is_have_list = is_have_list;
    }

    public int getUser_no() {
        return user_no;
    }

    public void setUser_no(int user_no) {
        this.user_no = user_no;
    }

    public int getDiff_mileage() {
        return diff_mileage;
    }

    public void setDiff_mileage(int diff_mileage) {
        this.diff_mileage = diff_mileage;
    }

    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }



    public int getRun_group_id() {
        return run_group_id;
    }
    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }



    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }


    public String getAvatar_src() {
        return avatar_src;
    }
    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }



    public int getPerson_target() {
        return person_target;
    }
    public void setPerson_target(int person_target) {
        this.person_target = person_target;
    }


    public int getPerson_day_value() {
        return person_day_value;
    }
    public void setPerson_day_value(int person_day_value) {
        this.person_day_value = person_day_value;
    }



    public int getIs_join() {
        return is_join;
    }
    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }


    public int getDay_mileage() {
        return day_mileage;
    }
    public void setDay_mileage(int day_mileage) {
        this.day_mileage = day_mileage;
    }

    public float getCompelete_one() {
        return compelete_one;
    }

    public void setCompelete_one(float compelete_one) {
        this.compelete_one = compelete_one;
    }

    public float getCompelete_two() {
        return compelete_two;
    }

    public void setCompelete_two(float compelete_two) {
        this.compelete_two = compelete_two;
    }

    public float getCompelete_three() {
        return compelete_three;
    }

    public void setCompelete_three(float compelete_three) {
        this.compelete_three = compelete_three;
    }

    /**
     * Never returns null: the result is the instance created on the first line, filled as far as
     * parsing got.
     */
    public static ActiveTodayTopBean parse(String data){
        ActiveTodayTopBean topList = new ActiveTodayTopBean();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Logs the whole parsed object at debug level on every call, so a large payload
            // appears in full in the log.
            SLog.d(ActiveTodayTopBean.class.getSimpleName(),"jsonObject == " + jsonObject.toString());
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves the field at its default instead of throwing.
            if (!jsonObject.isNull("user_id")){
                // getInt accepts a JSON number or a numeric string and cuts a fraction to its
                // integer part, so 3.7 is stored as 3, unlike the compelete_ keys below.
                topList.setUser_id(jsonObject.getInt("user_id"));
            }
            if (!jsonObject.isNull("run_group_id")){
                topList.setRun_group_id(jsonObject.getInt("run_group_id"));
            }
            if (!jsonObject.isNull("user_name")){
                topList.setUser_name(jsonObject.getString("user_name"));
            }
            if (!jsonObject.isNull("avatar_src")){
                topList.setAvatar_src(jsonObject.getString("avatar_src"));
            }
            if (!jsonObject.isNull("person_target")){
                topList.setPerson_target(jsonObject.getInt("person_target"));
            }
            if (!jsonObject.isNull("person_day_value")){
                topList.setPerson_day_value(jsonObject.getInt("person_day_value"));
            }
            if (!jsonObject.isNull("is_join")){
                topList.setIs_join(jsonObject.getInt("is_join"));
            }
            if (!jsonObject.isNull("day_mileage")){
                topList.setDay_mileage(jsonObject.getInt("day_mileage"));
            }
            if (!jsonObject.isNull("compelete_one")){
                // Read through getDouble and then narrowed to float, so a fractional value
                // keeps its fraction. A value sent as 2.6 is stored as 2.6f.
                topList.setCompelete_one((float) jsonObject.getDouble("compelete_one"));
            }
            if (!jsonObject.isNull("compelete_two")){
                topList.setCompelete_two((float) jsonObject.getDouble("compelete_two"));
            }
            if (!jsonObject.isNull("compelete_three")){
                topList.setCompelete_three((float) jsonObject.getDouble("compelete_three"));
            }

        } catch (JSONException e) {
            // A key holding the wrong type, such as a non-numeric string under user_id, throws and
            // skips every later read, so keys after it keep their defaults. A string that is not a
            // JSON object throws before any key is read.
            SLog.e(e);
        }
        return topList;
    }
}
