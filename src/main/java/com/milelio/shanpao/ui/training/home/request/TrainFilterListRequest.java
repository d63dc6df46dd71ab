/*
 * Paged query for trainings that match the chosen filters. The selected condition groups go under
 * list, together with page and perpage, and initAPIName points the call at getTrainInfoByCon on
 * trainPlanGoalService.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.home.bean.TrainFilterConditionBean;

import java.util.List;

public class TrainFilterListRequest extends AbstractRequest {

    @SerializedName("list")
    public List<TrainFilterConditionBean> list;  //可能为多条件选择，故为list

    @SerializedName("page")
    public int page;

    @SerializedName("perpage")
    public int perpage;

    @Override
    protected void initAPIName() {
        cmd = "trainPlanGoalService";
        opt = "getTrainInfoByCon";
    }
}
