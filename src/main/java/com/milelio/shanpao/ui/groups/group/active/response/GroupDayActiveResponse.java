package com.milelio.shanpao.ui.groups.group.active.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Today's activity of a run group: the summary at the top and one page of active members.
 */
public class GroupDayActiveResponse implements SPSerializable {
    private com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean top_list;
    private java.util.ArrayList<com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean> list;

    public com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean getTop_list() {
        return top_list;
    }

    public void setTop_list(com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayTopBean top_list) {
        this.top_list = top_list;
    }

    public java.util.ArrayList<com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean> getList() {
        return list;
    }

    public void setList(java.util.ArrayList<com.milelio.shanpao.ui.groups.group.active.bean.ActiveTodayMemberBean> list) {
        this.list = list;
    }
}
