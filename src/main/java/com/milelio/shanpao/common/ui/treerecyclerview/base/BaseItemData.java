package com.milelio.shanpao.common.ui.treerecyclerview.base;

import java.io.Serializable;

/**
 * The data of one row of a tree list: its id and whether it is checked. Serializable, so that
 * serializable rows (GroupBean on a post) keep both when they travel in an intent.
 */
public class BaseItemData implements Serializable {

    private int id;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
