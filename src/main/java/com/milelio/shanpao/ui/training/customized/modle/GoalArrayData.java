/*
 * Gson wrapper that reads a JSON object's "data" array into a list of plan-type list items.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoalArrayData implements SPSerializable {

    @SerializedName(value = "data")
    public List<CustomizedPlanTypeListItemBean> data;
}
