package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One page of a follow or fan list. On page 0, common_list holds the users both sides follow;
 * the list helper reads list and perpage by name.
 */
public class FansListBean implements SPSerializable {
    public int page;
    public int perpage;
    public List<FansBean> list;
    public List<FansBean> common_list;

    public List<FansBean> getList() {
        return list;
    }
}
