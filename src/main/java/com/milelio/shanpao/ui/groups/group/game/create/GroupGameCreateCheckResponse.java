/*
 * Carries an int run_group_activity_id and a String title through plain getters and setters; until
 * set they stay 0 and null.
 */
package com.milelio.shanpao.ui.groups.group.game.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupGameCreateCheckResponse implements SPSerializable {
    private int run_group_activity_id;
    private String title;

    public int getRun_group_activity_id() {
        return run_group_activity_id;
    }

    public void setRun_group_activity_id(int run_group_activity_id) {
        this.run_group_activity_id = run_group_activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
