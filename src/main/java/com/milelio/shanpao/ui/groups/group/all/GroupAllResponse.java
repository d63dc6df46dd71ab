package com.milelio.shanpao.ui.groups.group.all;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Group;

import java.util.List;

/**
 * One page of groups. For the nearby list, type tells the region the groups were picked from and
 * city its name.
 */
public class GroupAllResponse implements SPSerializable {

    private int page;
    private int count;
    private int perpage;
    private List<Group> list;
    private int type;
    private String city;

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<Group> getList() {
        return list;
    }

    public void setList(List<Group> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public String getCity() {
        return city;
    }
}
