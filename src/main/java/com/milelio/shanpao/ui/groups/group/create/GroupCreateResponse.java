package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The created group; a run_group_id of 0 means nothing was created.
 */
public class GroupCreateResponse implements SPSerializable {

    private int run_group_id;
    private String name;
    private int mark_id;
    private String mark_src;

    public int getRun_group_id() {
        return run_group_id;
    }

    public String getName() {
        return name;
    }

    public int getMark_id() {
        return mark_id;
    }

    public String getMark_src() {
        return mark_src;
    }
}
