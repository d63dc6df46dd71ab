package com.milelio.shanpao.common.ui.treerecyclerview.factory;

import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItem;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the rows of a tree list from data: one row of the given class per datum, under parent.
 */
public class ItemHelperFactory {

    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> itemClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<TreeItem>();
        if (list == null) {
            return items;
        }
        for (Object data : list) {
            TreeItem item;
            try {
                item = itemClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + itemClass, e);
            }
            item.setParentItem(parent);
            item.setData(data);
            items.add(item);
        }
        return items;
    }
}
