package com.milelio.shanpao.common.ui.treerecyclerview.base;

/**
 * The data of one row of a tree list: its id and whether it is checked.
 */
public class BaseItemData {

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
