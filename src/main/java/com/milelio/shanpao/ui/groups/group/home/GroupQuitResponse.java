/*
 * Serializable holder for a run group id and a user id, read and written through plain getters and
 * setters. Both are 0 until set.
 */
package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupQuitResponse implements SPSerializable {

    /**
     * 跑团id
     */
    private int run_group_id;

    /**
     * 用户
     */
    private int user_id;


    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
