/*
 * Holds the training home tabs, which Gson fills from the tablist array; the list stays null when
 * that key is absent.
 */
package com.milelio.shanpao.ui.training.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainTabBean;

import java.util.List;

/**
 * 训练首页Tab集合
 */

public class TrainTabsResponseBean implements SPSerializable {

    @SerializedName("tablist")
    public List<TrainTabBean> tablist;


}
