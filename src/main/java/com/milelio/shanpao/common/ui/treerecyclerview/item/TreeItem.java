package com.milelio.shanpao.common.ui.treerecyclerview.item;

import com.milelio.shanpao.common.ui.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItem;

/**
 * A row of a tree list that hangs under a parent group (the root group for the top rows).
 */
public abstract class TreeItem<D> extends BaseItem<D> {

    private TreeItemGroup parentItem;
    private TreeRecyclerAdapter adapter;

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /** The adapter showing this row, set by the adapter. */
    public void setAdapter(TreeRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    protected TreeRecyclerAdapter getAdapter() {
        return adapter;
    }
}
