package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A run group's editable info: name, logo, intro and place.
 */
public class GroupInfoResponse implements SPSerializable {
    private int run_group_id;
    private int run_group_history_id;
    private String name;
    private String mark_src;
    private String introduction;
    private String province_code;
    private String city_code;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark_src() {
        return mark_src;
    }

    public void setMark_src(String mark_src) {
        this.mark_src = mark_src;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
