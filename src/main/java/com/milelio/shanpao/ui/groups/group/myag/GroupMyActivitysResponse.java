package com.milelio.shanpao.ui.groups.group.myag;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Activity;

import java.util.List;

/**
 * One page of the activities I joined; XListViewUtils reads list, perpage and count from it.
 */
public class GroupMyActivitysResponse implements SPSerializable {
    public int page;
    public int perpage;
    public int count;
    public List<Activity> list;
}
