/*
 * Holds a user id and that user's list of withdrawal options, whose element type is what
 * ExtractCostAdapter renders. Both fields are private behind plain getters and setters, so getList
 * returns null until set. toString prints both fields.
 */
package com.milelio.shanpao.ui.wallet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class ExtractCostBean implements SPSerializable{
    private long user_id;
    private List<ExtractCostDetailBean> list;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public List<ExtractCostDetailBean> getList() {
        return list;
    }

    public void setList(List<ExtractCostDetailBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ExtractCostBean{" +
                "user_id=" + user_id +
                ", list=" + list +
                '}';
    }
}
