package com.milelio.shanpao.ui.groups.company.rank2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Path of a department inside its company, from the top: the ids and names of each level.
 */
public class GroupLayerBean implements SPSerializable {
    private java.util.List<Integer> group_id;
    private java.util.List<String> group_name;

    public java.util.List<Integer> getGroup_id() {
        return group_id;
    }

    public void setGroup_id(java.util.List<Integer> group_id) {
        this.group_id = group_id;
    }

    public java.util.List<String> getGroup_name() {
        return group_name;
    }

    public void setGroup_name(java.util.List<String> group_name) {
        this.group_name = group_name;
    }
}
