package com.milelio.shanpao.common.ui.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with child rows (made from its data by initChildsList), shown below it while it is
 * expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> implements TreeParent {

    private List<TreeItem> childs;
    private boolean expand;

    @Override
    public void setData(D data) {
        super.setData(data);
        childs = initChildsList(data);
    }

    /** The child rows for the data; null for none. */
    protected abstract List<TreeItem> initChildsList(D data);

    @Override
    public List<TreeItem> getChilds() {
        if (childs == null) {
            childs = new ArrayList<TreeItem>();
        }
        return childs;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        if (this.expand == expand) {
            return;
        }
        this.expand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    /** Shows or hides the children after setExpand. */
    public void notifyExpand() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean isCanExpand() {
        return !getChilds().isEmpty();
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onCollapse() {
    }
}
