package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.bean.FriendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人结果：list 与 otherList 两组用户；setList 把两组并成 list 一张表，列表经 getList 读取
 */
public class ContactResponseBean implements SPSerializable {
    @SerializedName("list")
    public List<FriendBean> list;

    @SerializedName("otherList")
    public List<FriendBean> otherList;

    public void setList() {
        List<FriendBean> all = new ArrayList<>();
        if (list != null) {
            all.addAll(list);
        }
        if (otherList != null) {
            all.addAll(otherList);
        }
        list = all;
        otherList = null;
    }

    public List<FriendBean> getList() {
        return list;
    }
}
