/*
 * Paged search request. The search text is held in the content field but is serialized under the
 * key value, alongside page and perpage.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class TrainSearchListRequest extends AbstractRequest {
    @SerializedName("page")
    public int page; // 当前页

    @SerializedName("perpage")
    public int perpage; // 每页显示条数

    @SerializedName("value")
    public String content;


    @Override
    protected void initAPIName() {
        cmd = "trainPlanGoalService";
        opt = "getTrainInfoBySearch";
    }
}
