/*
 * Gson-mapped tab response. searchHint goes to the search screen, and tabList builds the pager; a
 * null or empty tabList shows the empty page.
 */
package com.milelio.shanpao.ui.training.action.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionTabWrapper implements SPSerializable {

    @SerializedName("search")
    public String searchHint;

    @SerializedName("body_list")
    public List<ActionTabBean> tabList;

}
