/*
 * Describes one filter group: its name, its type code and the options under it.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 训练筛选，筛选条件
 */
public class TrainFilterConditionBean implements SPSerializable {

    @SerializedName("con_name")
    public String conName;
    /**
     * 筛选条件类型
     */
    @SerializedName("con_type")
    public int conType;
    /**
     * Filled from the key con_value, though the field is named conditionItemList.
     */
    @SerializedName("con_value")
    public List<TrainFilterConditionItemBean> conditionItemList;

}
