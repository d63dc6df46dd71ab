/*
 * Abstract TreeSelectItemGroup whose overrides give no child list (null), layout id 0 and an empty
 * bind, so subclasses add only what they need.
 */
package com.milelio.shanpao.common.ui.treerecyclerview.item;

import com.milelio.shanpao.common.ui.treerecyclerview.base.ViewHolder;

import java.util.List;

/**
 * 该类描述的是叶节点的样式，应该为可点击的
 */
public abstract class EmptyTreeSelectItemGroup extends TreeSelectItemGroup {


    @Override
    protected List<TreeItem> initChildsList(Object bean) {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {

    }
}
