/*
 * Key strings for passing the search hint and the selected tab id between screens in extras.
 */
package com.milelio.shanpao.ui.training.action.modle;

public class ActionConstant {

    /**
     * 搜索框提示信息
     */
    public static final String SEARCH_TIP = "search_tip";

    /**
     * 选中的table页id
     */
    public static final String CURRENT_TAB_ID = "current_tab_id";
}
