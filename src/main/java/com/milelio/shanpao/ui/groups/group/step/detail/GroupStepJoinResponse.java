/*
 * Plain SPSerializable reply to a step-activity join request, holding a join flag, user id, step
 * id, icon id and icon source. GroupStepDetailWebActivity's postJoin reads only is_join from it:
 * when that flag is 1, postJoin skips its join-success toast, and it notifies the page either way.
 */
package com.milelio.shanpao.ui.groups.group.step.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupStepJoinResponse implements SPSerializable {

    private int is_join;
    private int user_id;
    private int step_id;
    private int icon_id;
    private String icon_src;

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStep_id() {
        return step_id;
    }

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }
}
