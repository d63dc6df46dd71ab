package com.milelio.shanpao.common.ui.treerecyclerview.item;

import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A group whose children can be checked, one (SINGLE_CHOICE) or any number (MULTIPLE_CHOICE) of
 * them. getSelectItems() holds the checked children; a group is checked while any child is.
 */
public abstract class TreeSelectItemGroup<D> extends TreeItemGroup<D> {

    public enum SelectFlag {
        SINGLE_CHOICE, MULTIPLE_CHOICE
    }

    private final List<TreeItem> selectItems = new ArrayList<TreeItem>();

    public List<TreeItem> getSelectItems() {
        return selectItems;
    }

    /** How many of the children can be checked. */
    public abstract SelectFlag childSelectFlag();

    /** Whether this row, once checked, stands alone among its siblings. */
    public boolean isSingleItem() {
        return false;
    }

    /** Whether the children are to be checked: true while any of them is selected. */
    public boolean isChildCheck() {
        return !selectItems.isEmpty();
    }

    /** Checks or clears the rows and all the rows under them. */
    protected void changeChildCheck(List<TreeItem> childs, boolean check) {
        if (childs == null) {
            return;
        }
        for (TreeItem child : childs) {
            setChecked(child, check);
            if (child instanceof TreeSelectItemGroup) {
                TreeSelectItemGroup group = (TreeSelectItemGroup) child;
                group.selectItems.clear();
                if (check) {
                    group.selectItems.addAll(group.getChilds());
                }
                changeChildCheck(group.getChilds(), check);
            } else if (child instanceof TreeItemGroup) {
                changeChildCheck(((TreeItemGroup) child).getChilds(), check);
            }
        }
    }

    /**
     * After a child was clicked: with one choice (or a child that stands alone) a checked child
     * clears its siblings; then the selection and this group's own check follow the children, and
     * the parent group is told in turn.
     */
    public void onChildClicked(TreeItem child) {
        boolean single = childSelectFlag() == SelectFlag.SINGLE_CHOICE
                || (child instanceof TreeSelectItemGroup && ((TreeSelectItemGroup) child).isSingleItem());
        if (single && isChecked(child)) {
            for (TreeItem other : getChilds()) {
                if (other != child && isChecked(other)) {
                    List<TreeItem> others = new ArrayList<TreeItem>();
                    others.add(other);
                    changeChildCheck(others, false);
                }
            }
        }
        selectItems.clear();
        for (TreeItem item : getChilds()) {
            if (isChecked(item)) {
                selectItems.add(item);
            }
        }
        if (getData() instanceof BaseItemData) {
            ((BaseItemData) getData()).setCheck(!selectItems.isEmpty());
        }
        if (getParentItem() instanceof TreeSelectItemGroup) {
            ((TreeSelectItemGroup) getParentItem()).onChildClicked(this);
        }
    }

    private static boolean isChecked(TreeItem item) {
        return item.getData() instanceof BaseItemData && ((BaseItemData) item.getData()).isCheck();
    }

    private static void setChecked(TreeItem item, boolean check) {
        if (item.getData() instanceof BaseItemData) {
            ((BaseItemData) item.getData()).setCheck(check);
        }
    }
}
