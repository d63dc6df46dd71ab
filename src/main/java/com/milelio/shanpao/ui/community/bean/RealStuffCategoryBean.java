package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A category (tab) of the real-stuff page: its type id and name.
 */
public class RealStuffCategoryBean implements SPSerializable {

    private int typeid;
    private String name;

    public int getTypeid() {
        return typeid;
    }

    public String getName() {
        return name;
    }
}
