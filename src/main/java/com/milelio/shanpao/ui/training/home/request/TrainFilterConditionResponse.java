/*
 * Holds the full set of filter-condition groups, which Gson reads from the JSON key list.
 * TrainFilterListRequest sends back this same bean type.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionBean;

import java.util.List;

public class TrainFilterConditionResponse implements SPSerializable {

    @SerializedName("list")
    public List<TrainFilterConditionBean> conditionList; //筛选条件总list
}
