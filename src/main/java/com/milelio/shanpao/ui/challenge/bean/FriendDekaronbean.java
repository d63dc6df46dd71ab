package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * One page of a challenge's rank (all runners or friends).
 */
public class FriendDekaronbean {

    private List<FriendDekaronbean2> list;

    public List<FriendDekaronbean2> getList() {
        return list;
    }

    public void setList(List<FriendDekaronbean2> list) {
        this.list = list;
    }
}
