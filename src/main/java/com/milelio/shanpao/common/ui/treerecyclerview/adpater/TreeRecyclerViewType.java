/*
 * Three modes that decide which tree nodes start out expanded when shown.
 */
package com.milelio.shanpao.common.ui.treerecyclerview.adpater;

public enum TreeRecyclerViewType {
    SHOW_ALL, // 展开所有树节点
    SHOW_EXPAND, // 仅展开上一次展开的树节点
    SHOW_DEFUTAL// 默认不展开，只显示根树的孩子

}
