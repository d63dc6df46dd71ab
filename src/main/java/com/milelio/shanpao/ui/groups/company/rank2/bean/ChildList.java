package com.milelio.shanpao.ui.groups.company.rank2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One node of a company's department tree; is_down 1 means it has sub-departments, 2 means it is a leaf.
 */
public class ChildList implements SPSerializable {
    private int id;
    private String circle_name;
    private int is_down;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public int getIs_down() {
        return is_down;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
