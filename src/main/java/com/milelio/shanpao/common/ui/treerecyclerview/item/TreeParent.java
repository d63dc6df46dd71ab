/*
 * Package-private contract for tree items that report expandability, handle expand and collapse,
 * and expose children.
 */
package com.milelio.shanpao.common.ui.treerecyclerview.item;

import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItem;

import java.util.List;

interface TreeParent {

    boolean isCanExpand();

    void onExpand();

    void onCollapse();

    List<? extends BaseItem> getChilds();
}
