/*
 * Plain data holder for six values (join_status, is_join, item_id, user_id, item_status and type),
 * each with a getter and setter and no logic or checks. Fields keep their snake_case names, and
 * any int field that is never set reads as 0.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserInItemRsp implements SPSerializable {
    private int join_status;
    private int is_join;
    private int item_id;
    /**
     * A long, unlike item_id, so user ids outside the int range still fit.
     */
    private long user_id;
    private int item_status;
    private int type;

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getItem_status() {
        return item_status;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
