/*
 * Holds one running group as a mutable record whose private fields are reached through getters and
 * setters that store and return values unchanged, with no checks or derived values. Most flags are
 * int codes compared against the values noted beside each field, and several location and mileage
 * values are kept as strings. is_null is a separate boolean that marks an entry as empty; being
 * public, it can also be read or written without its accessors.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Group implements SPSerializable {
    // 队伍ID
    private int run_group_id;
    // 战队名称的ID   marksrc
    private int mark_id;
    /**
     * Image source paired with mark_id; the two are set independently, so nothing keeps them
     * matching.
     */
    private String mark_src;
    // 队伍名称 
    private String name;
    /**
     * Like every String field here, this reads null until its setter is called.
     */
    private String sub_introduction;
    // 成员数量
    private int entry_num;
    // 队伍等级
    private int run_group_level;

    /**
     * Unset objects report level 0, since int fields start at zero.
     */
    public int getRun_group_level() {
        return run_group_level;
    }

    public void setRun_group_level(int run_group_level) {
        this.run_group_level = run_group_level;
    }


    //是否官方组队 0非,1是
    private int is_official;

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    private float star_rat;

    public float getStar_rat() {
        return star_rat;
    }

    public void setStar_rat(float star_rat) {
        this.star_rat = star_rat;
    }

    public int getIs_label() {
        return is_label;
    }

    public void setIs_label(int is_label) {
        this.is_label = is_label;
    }

    /**
     * Declared after its accessors; Java resolves instance fields regardless of order, so the
     * position has no effect.
     */
    private int is_label;

    public int getRun_group_history_id() {
        return run_group_history_id;
    }

    public void setRun_group_history_id(int run_group_history_id) {
        this.run_group_history_id = run_group_history_id;
    }

    // 战队历史id
    private int run_group_history_id;
    // 是否为空值，默认false 为非空值
    public boolean is_null = false;

    /**
     * Returns the same value as the public field is_null. The getter is named after the field
     * instead of getIs_null, so code looking for a get-prefixed accessor will not find one.
     */
    public boolean is_null() {
        return is_null;
    }

    public void setIs_null(boolean is_null) {
        this.is_null = is_null;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public String getMark_src() {
        return mark_src;
    }

    public void setMark_src(String mark_src) {
        this.mark_src = mark_src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_introduction() {
        return sub_introduction;
    }

    public void setSub_introduction(String sub_introduction) {
        this.sub_introduction = sub_introduction;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }


    // 加入的战队省份
    private String province_name;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    //城市编码
    private String city_code;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    //城市名
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    // 里程数
    private String sum_mileage;

    /**
     * Mileage comes back as text, not a number, so callers that compute with it must parse it and
     * handle null or non-numeric content themselves.
     */
    public String getSum_mileage() {
        return sum_mileage;
    }

    public void setSum_mileage(String sum_mileage) {
        this.sum_mileage = sum_mileage;
    }
    //省份编码
    private String province_code;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    // 状态 2:审核中 4:审核失败
    private int group_status;

    /**
     * Only codes 2 and 4 are documented; an unset object returns 0, which matches neither.
     */
    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    // 是否上校 是：1 否：0
    private int is_colonel;

    public int getIs_colonel() {
        return is_colonel;
    }

    public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
    }

    // 是不是已经加入过  1为已加入 其他为未加入
    private int is_join;

    /**
     * Test for equality with 1, because every other value, including the default 0, means not
     * joined.
     */
    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
